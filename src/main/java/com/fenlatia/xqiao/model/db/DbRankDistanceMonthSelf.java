/*
 * Stores, as a Realm object, the current user's own entry in the monthly mileage ranking, together
 * with the top entry's cover and nickname. Only those two top-entry fields have setters, so
 * callers can overwrite them after the object is read, while the other readable fields stay
 * read-only.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 月里程排行中自己的名次
 */
public class DbRankDistanceMonthSelf extends RealmObject {
    private String avatar;
    private String calorie;
    private int city_id;
    private int max_persist_number;
    private int max_speed;
    /**
     * Mileage is a String here, while the daily ranking entry keeps it as an int.
     */
    private String mileage;
    private String nickname;
    private int sort;
    private String title;
    private String top1cover;
    private String top1nickName;
    private int total;
    private String type;
    private int user_id;

    public String getAvatar() {
        return avatar;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getMileage() {
        return mileage;
    }

    public int getSort() {
        return sort;
    }

    public String getTop1cover() {
        return top1cover;
    }

    public void setTop1cover(String top1cover) {
        this.top1cover = top1cover;
    }

    public String getTop1nickName() {
        return top1nickName;
    }

    public void setTop1nickName(String top1nickName) {
        this.top1nickName = top1nickName;
    }

    public int getTotal() {
        return total;
    }
}
