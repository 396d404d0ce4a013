/*
 * A Realm row holding only a treadmill's mac, which is its primary key, so there is one row per
 * mac.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 连接过的跑步机
 */
public class DbConnectedTreadmill extends RealmObject {
    @PrimaryKey
    private String mac;

    /**
     * Realm requires a public no-argument constructor on every RealmObject subclass.
     */
    public DbConnectedTreadmill() {
    }

    public DbConnectedTreadmill(String mac) {
        this.mac = mac;
    }
}
