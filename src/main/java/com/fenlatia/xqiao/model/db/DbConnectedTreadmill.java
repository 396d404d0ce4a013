package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 连接过的跑步机
 */
public class DbConnectedTreadmill extends RealmObject {
}
