/*
 * Declares fourteen Realm record fields, each with a realmGet$ getter and a realmSet$ setter of
 * the same type. The fields are user identity, city, calorie, mileage, speed and streak figures,
 * sort and total counts, and title, type and top1 cover and nickname strings. Calorie and mileage
 * are Strings here, so numeric use needs parsing.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbRankDistanceMonthSelfRealmProxyInterface {
    public String realmGet$avatar();
    public String realmGet$calorie();
    public int realmGet$city_id();
    public int realmGet$max_persist_number();
    public int realmGet$max_speed();
    /**
     * Mileage is a String here, unlike the int mileage in the day-top record.
     */
    public String realmGet$mileage();
    public String realmGet$nickname();
    public int realmGet$sort();
    public String realmGet$title();
    public String realmGet$top1cover();
    public String realmGet$top1nickName();
    public int realmGet$total();
    public String realmGet$type();
    public int realmGet$user_id();
    public void realmSet$avatar(String value);
    public void realmSet$calorie(String value);
    public void realmSet$city_id(int value);
    public void realmSet$max_persist_number(int value);
    public void realmSet$max_speed(int value);
    public void realmSet$mileage(String value);
    public void realmSet$nickname(String value);
    public void realmSet$sort(int value);
    public void realmSet$title(String value);
    public void realmSet$top1cover(String value);
    public void realmSet$top1nickName(String value);
    public void realmSet$total(int value);
    public void realmSet$type(String value);
    public void realmSet$user_id(int value);
}
