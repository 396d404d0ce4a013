/*
 * A Realm row for one listed article: its text, author, media links, and read, comment and like
 * counts, keyed by id. setShow_id tags which list the row belongs to, and setPraise_quantity lets
 * the like count change locally.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 文章：首页 show_id 1，极客 2，营养 3
 */
public class DbArticleInfo extends RealmObject {
    /**
     * This is the primary key, so there is one row per article id whatever its show_id. Storing
     * the same article for a second list with copyToRealmOrUpdate overwrites the row and its
     * show_id.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String author;
    private String avatar;
    private int user_id;
    private String subtitle;
    private int type_id;
    private String abstractX;
    private int read_quantity;
    private int comment_quantity;
    private int praise_quantity;
    private String cover;
    private String video;
    private String audio;
    private int sort;
    private int show_id;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public int getRead_quantity() {
        return read_quantity;
    }

    public int getComment_quantity() {
        return comment_quantity;
    }

    public int getPraise_quantity() {
        return praise_quantity;
    }

    /**
     * Must run inside a Realm write transaction while the object is managed.
     */
    public void setPraise_quantity(int praise_quantity) {
        this.praise_quantity = praise_quantity;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }
}
