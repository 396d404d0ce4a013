package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 收藏的文章
 */
public class DbArticleCollect extends RealmObject {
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
    private String show_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public void setPraise_quantity(int praise_quantity) {
        this.praise_quantity = praise_quantity;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }
}
