/*
 * One row per liked article; the primary key stops an article id from being stored twice.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 点过赞的文章
 */
public class DbArticlePraise extends RealmObject {
    @PrimaryKey
    private int article_id;

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }
}
