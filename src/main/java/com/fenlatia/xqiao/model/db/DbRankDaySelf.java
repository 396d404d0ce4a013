package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 坚持排行中自己的名次
 */
public class DbRankDaySelf extends RealmObject {
    private int user_id;
    private String nickname;
    private String avatar;
    private int max_persist_number;
    private int city_id;
    private int total;
    private int sort;
    private String top1Nick;
    private String top1Cover;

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

    public int getMax_persist_number() {
        return max_persist_number;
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

    public String getTop1Nick() {
        return top1Nick;
    }

    public void setTop1Nick(String top1Nick) {
        this.top1Nick = top1Nick;
    }

    public String getTop1Cover() {
        return top1Cover;
    }

    public void setTop1Cover(String top1Cover) {
        this.top1Cover = top1Cover;
    }
}
