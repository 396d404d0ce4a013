/*
 * A Realm row for the user's own entry in the persistence ranking: avatar, max_persist_number,
 * city id, total and sort position, plus the top entry's nickname and cover. Only the two top-one
 * fields have setters, so they can be filled in separately from the rest. No primary key is
 * declared.
 */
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

    public String getAvatar() {
        return avatar;
    }

    public int getMax_persist_number() {
        return max_persist_number;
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
