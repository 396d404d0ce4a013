/*
 * Maps the article list reply: a status, a message and a data page holding article entries, tags
 * to show, an info URL and paging numbers.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.model.db.DbArticleTag;

import java.util.List;

/**
 * 文章列表
 */
public class ArticleBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Paging values as the server sends them; nothing here checks them.
         */
        private int current_page;
        private int page_num;
        private String info_url;
        /**
         * Both lists are null if the reply omits them, since nothing here initialises them.
         */
        private List<DbArticleInfo> lists;
        private List<DbArticleTag> show_id_tags;

        public int getCurrent_page() {
            return current_page;
        }

        public int getPage_num() {
            return page_num;
        }

        public String getInfo_url() {
            return info_url;
        }

        public List<DbArticleInfo> getLists() {
            return lists;
        }

        public List<DbArticleTag> getShow_id_tags() {
            return show_id_tags;
        }
    }
}
