/*
 * A Realm row for one listed partner post: its title, the poster's nickname and avatar, its type,
 * link and like count, keyed by id. Only the like count has a setter, so it can change after a
 * like without touching the other fields.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 运动伙伴：type 1 视频，2 音乐，3 其他
 */
public class DbPartner extends RealmObject {
    @PrimaryKey
    private int id;
    private String title;
    private String nickname;
    private String avatar;
    private int type;
    private int user_id;
    private String shares_url;
    private String url;
    private int praise_quantity;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getPraise_quantity() {
        return praise_quantity;
    }

    /**
     * Must run inside a Realm write transaction once the object is managed.
     */
    public void setPraise_quantity(int praise_quantity) {
        this.praise_quantity = praise_quantity;
    }
}
