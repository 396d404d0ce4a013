/*
 * Declares paired realmGet$ and realmSet$ accessors for a daily distance entry: user_id, nickname,
 * avatar, an int mileage, city_id, total and sort. Each getter has a setter taking the same type.
 */
package io.realm;

public interface DbRankDistanceDaySelfRealmProxyInterface {
    public int realmGet$user_id();
    public String realmGet$nickname();
    public String realmGet$avatar();
    public int realmGet$mileage();
    public int realmGet$city_id();
    public int realmGet$total();
    public int realmGet$sort();
    /**
     * top1nickName and top1cover are separate String fields, held alongside the row's own nickname
     * and avatar.
     */
    public String realmGet$top1nickName();
    public String realmGet$top1cover();
    public void realmSet$user_id(int value);
    public void realmSet$nickname(String value);
    public void realmSet$avatar(String value);
    public void realmSet$mileage(int value);
    public void realmSet$city_id(int value);
    public void realmSet$total(int value);
    public void realmSet$sort(int value);
    public void realmSet$top1nickName(String value);
    public void realmSet$top1cover(String value);
}
