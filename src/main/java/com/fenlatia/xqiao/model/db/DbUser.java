/*
 * Stores the logged-in user's tokens, id, avatar and city as a Realm object.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 登录的用户
 */
public class DbUser extends RealmObject {
    private String avatar;
    private int city_id;
    private String sds_token;
    private String token;
    private int user_id;
}
