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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
