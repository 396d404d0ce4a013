/*
 * A Realm row for one entry of the persistence ranking, read through getters for nickname, avatar
 * and max_persist_number; no primary key is declared.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 坚持排行
 */
public class DbRankDayTop extends RealmObject {
    private int user_id;
    private String nickname;
    private String avatar;
    private int max_persist_number;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMax_persist_number() {
        return max_persist_number;
    }
}
