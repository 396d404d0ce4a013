/*
 * Declares accessor pairs for user_id, mileage, nickname and avatar. Here mileage is a String, as
 * in the monthly self entry, not an int as in the daily ones.
 */
package io.realm;

public interface DbRankDistanceMonthTopRealmProxyInterface {
    public int realmGet$user_id();
    public String realmGet$mileage();
    public String realmGet$nickname();
    public String realmGet$avatar();
    public void realmSet$user_id(int value);
    public void realmSet$mileage(String value);
    public void realmSet$nickname(String value);
    public void realmSet$avatar(String value);
}
