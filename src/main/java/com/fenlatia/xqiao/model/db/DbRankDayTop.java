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
}
