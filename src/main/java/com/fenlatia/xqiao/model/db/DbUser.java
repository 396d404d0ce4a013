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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getSds_token() {
        return sds_token;
    }

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
