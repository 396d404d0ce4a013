/*
 * Declares accessor pairs for a user record, with int user_id and city_id fields and String token
 * and avatar fields.
 */
package io.realm;

public interface DbUserRealmProxyInterface {
    public int realmGet$user_id();
    public String realmGet$token();
    public String realmGet$avatar();
    public int realmGet$city_id();
    public void realmSet$user_id(int value);
    public void realmSet$token(String value);
    public void realmSet$avatar(String value);
    public void realmSet$city_id(int value);
}
