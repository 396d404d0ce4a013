/*
 * Declares getter and setter pairs for a user record holding user_id, city_id, avatar and two
 * separate token strings, token and sds_token.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbUserRealmProxyInterface {
    public String realmGet$avatar();
    public int realmGet$city_id();
    public String realmGet$sds_token();
    public String realmGet$token();
    public int realmGet$user_id();
    public void realmSet$avatar(String value);
    public void realmSet$city_id(int value);
    public void realmSet$sds_token(String value);
    public void realmSet$token(String value);
    public void realmSet$user_id(int value);
}
