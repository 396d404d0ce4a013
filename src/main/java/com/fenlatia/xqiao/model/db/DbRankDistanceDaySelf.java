/*
 * A Realm row for the user's own entry in the daily mileage ranking, shaped like DbRankDaySelf
 * with an int mileage in place of max_persist_number. Here the top-one fields are spelled
 * top1nickName and top1cover, and only they have setters. No primary key is declared.
 */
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

    public String getAvatar() {
        return avatar;
    }

    public int getMileage() {
        return mileage;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getTotal() {
        return total;
    }

    public int getSort() {
        return sort;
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
