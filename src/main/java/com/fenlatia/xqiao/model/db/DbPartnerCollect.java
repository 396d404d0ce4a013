package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 收藏的运动伙伴
 */
public class DbPartnerCollect extends RealmObject {
    private String title;
    private String nickname;
    private String avatar;
    @PrimaryKey
    private int id;
    private int type;
    private int user_id;
    private String shares_url;
    private String url;
    private int praise_quantity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setShares_url(String shares_url) {
        this.shares_url = shares_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPraise_quantity() {
        return praise_quantity;
    }

    public void setPraise_quantity(int praise_quantity) {
        this.praise_quantity = praise_quantity;
    }
}
