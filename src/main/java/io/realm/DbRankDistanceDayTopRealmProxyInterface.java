/*
 * Declares realmGet$ and realmSet$ accessor pairs for a row of user_id, mileage, nickname and
 * avatar, where mileage is an int.
 */
package io.realm;

public interface DbRankDistanceDayTopRealmProxyInterface {
    public int realmGet$user_id();
    public int realmGet$mileage();
    public String realmGet$nickname();
    public String realmGet$avatar();
    public void realmSet$user_id(int value);
    public void realmSet$mileage(int value);
    public void realmSet$nickname(String value);
    public void realmSet$avatar(String value);
}
