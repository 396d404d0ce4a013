/*
 * Declares realmGet$ and realmSet$ pairs for nine fields: five String values (title, nickname,
 * avatar, shares_url, url) and four int values.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbPartnerCollectRealmProxyInterface {
    public String realmGet$title();
    public String realmGet$nickname();
    public String realmGet$avatar();
    /**
     * id and user_id are separate int fields, each with its own getter and setter.
     */
    public int realmGet$id();
    public int realmGet$type();
    public int realmGet$user_id();
    public String realmGet$shares_url();
    /**
     * url and shares_url are also separate String fields, read and written independently.
     */
    public String realmGet$url();
    public int realmGet$praise_quantity();
    public void realmSet$title(String value);
    public void realmSet$nickname(String value);
    public void realmSet$avatar(String value);
    public void realmSet$id(int value);
    public void realmSet$type(int value);
    public void realmSet$user_id(int value);
    public void realmSet$shares_url(String value);
    public void realmSet$url(String value);
    public void realmSet$praise_quantity(int value);
}
