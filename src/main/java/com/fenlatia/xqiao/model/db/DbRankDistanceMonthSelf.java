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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getMax_persist_number() {
        return max_persist_number;
    }

    public int getMax_speed() {
        return max_speed;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setTotal(int total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
