/*
 * Declares paired realmGet$/realmSet$ accessors for four Realm record fields (avatar, mileage,
 * nickname, user_id), with mileage held as an int.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbRankDistanceDayTopRealmProxyInterface {
    public String realmGet$avatar();
    public int realmGet$mileage();
    public String realmGet$nickname();
    public int realmGet$user_id();
    public void realmSet$avatar(String value);
    public void realmSet$mileage(int value);
    public void realmSet$nickname(String value);
    public void realmSet$user_id(int value);
}
