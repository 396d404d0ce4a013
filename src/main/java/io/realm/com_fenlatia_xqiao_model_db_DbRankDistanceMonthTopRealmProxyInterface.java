/*
 * Declares the same four accessor pairs as the day-top record, except that mileage is typed String
 * rather than int.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbRankDistanceMonthTopRealmProxyInterface {
    public String realmGet$avatar();
    public String realmGet$mileage();
    public String realmGet$nickname();
    public int realmGet$user_id();
    public void realmSet$avatar(String value);
    public void realmSet$mileage(String value);
    public void realmSet$nickname(String value);
    public void realmSet$user_id(int value);
}
