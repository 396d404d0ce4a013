/*
 * A Realm row saving a user's last free-run time and speed. It is keyed by userId, so each user
 * keeps one row that a later save can overwrite.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 上次自由跑的设置
 */
public class DbLastFreeRun extends RealmObject {
    @PrimaryKey
    private int userId;
    private int time;
    private int Speed;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int Speed) {
        this.Speed = Speed;
    }
}
