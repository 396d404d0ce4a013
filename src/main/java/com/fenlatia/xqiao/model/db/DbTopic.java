package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 话题
 */
public class DbTopic extends RealmObject {
}
