/*
 * Declares realmGet$ and realmSet$ pairs for fourteen fields of a monthly distance entry. Each
 * getter is matched by a setter of the same type, so reads and writes of a field always go through
 * one typed pair.
 */
package io.realm;

public interface DbRankDistanceMonthSelfRealmProxyInterface {
    public int realmGet$user_id();
    public String realmGet$nickname();
    public String realmGet$avatar();
    /**
     * mileage and calorie are Strings here, unlike the int mileage of the daily entries, so
     * arithmetic on them needs parsing first.
     */
    public String realmGet$mileage();
    public int realmGet$max_speed();
    public String realmGet$calorie();
    public int realmGet$max_persist_number();
    public int realmGet$city_id();
    public int realmGet$totalCount();
    public int realmGet$sort();
    public String realmGet$top1nickName();
    public String realmGet$top1cover();
    /**
     * title and type occur only in this entry among these ranking interfaces.
     */
    public String realmGet$title();
    public String realmGet$type();
    public void realmSet$user_id(int value);
    public void realmSet$nickname(String value);
    public void realmSet$avatar(String value);
    public void realmSet$mileage(String value);
    public void realmSet$max_speed(int value);
    public void realmSet$calorie(String value);
    public void realmSet$max_persist_number(int value);
    public void realmSet$city_id(int value);
    public void realmSet$totalCount(int value);
    public void realmSet$sort(int value);
    public void realmSet$top1nickName(String value);
    public void realmSet$top1cover(String value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
}
