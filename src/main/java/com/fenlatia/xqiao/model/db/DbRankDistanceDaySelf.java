package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 日里程排行中自己的名次
 */
public class DbRankDistanceDaySelf extends RealmObject {
    private int user_id;
    private String nickname;
    private String avatar;
    private int mileage;
    private int city_id;
    private int total;
    private int sort;
    private String top1nickName;
    private String top1cover;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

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

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTop1nickName() {
        return top1nickName;
    }

    public void setTop1nickName(String top1nickName) {
        this.top1nickName = top1nickName;
    }

    public String getTop1cover() {
        return top1cover;
    }

    public void setTop1cover(String top1cover) {
        this.top1cover = top1cover;
    }
}
