/*
 * Holds one entry of the daily mileage ranking as a Realm object, read through getters for avatar,
 * mileage and nickname.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 日里程排行
 */
public class DbRankDistanceDayTop extends RealmObject {
    private String avatar;
    private int mileage;
    private String nickname;
    private int user_id;

    public String getAvatar() {
        return avatar;
    }

    public int getMileage() {
        return mileage;
    }

    public String getNickname() {
        return nickname;
    }
}
