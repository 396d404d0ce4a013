/*
 * Declares the realmGet$/realmSet$ accessors that a Realm proxy uses to read and write a stored
 * partner entry: two ids, nickname, title, url, avatar, shares_url, praise count and type.
 */
package io.realm;

public interface DbPartnerCollectRealmProxyInterface {
    
    public int realmGet$id();
    public String realmGet$nickname();
    public int realmGet$user_id();
    public String realmGet$title();
    public String realmGet$url();
    public int realmGet$praise_quantity();
    public String realmGet$avatar();
    public String realmGet$shares_url();
    public int realmGet$type();

    
    /**
     * Each setter takes the type its matching getter returns, so id, user_id, praise_quantity and
     * type stay ints.
     */
    public void realmSet$id(int id);
    public void realmSet$nickname(String nickname);
    public void realmSet$user_id(int user_id);
    public void realmSet$title(String title);
    public void realmSet$url(String url);
    public void realmSet$praise_quantity(int praise_quantity);
    public void realmSet$avatar(String avatar);
    public void realmSet$shares_url(String shares_url);
    public void realmSet$type(int type);
    
}
