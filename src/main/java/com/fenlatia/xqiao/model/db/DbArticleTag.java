/*
 * A Realm row for one article category, with setters so a row can be built and filled before it is
 * saved. No primary key is declared, which lets the id 0 "all" entry exist once for each show_id.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 文章类别，show_id 同 DbArticleInfo；极客和营养都有 id 0 的"全部"
 */
public class DbArticleTag extends RealmObject {
    private int id;
    private String type_name;
    private int show_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }
}
