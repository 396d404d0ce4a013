package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 消息
 */
public class DbMessage extends RealmObject {
}
