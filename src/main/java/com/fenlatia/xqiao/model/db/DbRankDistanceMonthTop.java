/*
 * Holds one entry of the monthly mileage ranking as a Realm object; unlike the daily entry, its
 * mileage is a String rather than an int.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 月里程排行
 */
public class DbRankDistanceMonthTop extends RealmObject {
    private String avatar;
    private String mileage;
    private String nickname;
    private int user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getMileage() {
        return mileage;
    }

    public String getNickname() {
        return nickname;
    }
}
