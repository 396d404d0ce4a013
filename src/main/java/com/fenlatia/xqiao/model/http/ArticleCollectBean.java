/*
 * Maps the reply listing the user's collected articles: status, message and a data page with
 * paging numbers, an info URL and the collected entries.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbArticleCollect;

import java.util.List;

/**
 * 收藏的文章
 */
public class ArticleCollectBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int current_page;
        private int page_num;
        private String info_url;
        /**
         * Null when the reply has no list, since no default is set.
         */
        private List<DbArticleCollect> lists;

        public int getCurrent_page() {
            return current_page;
        }

        public int getPage_num() {
            return page_num;
        }

        public String getInfo_url() {
            return info_url;
        }

        public List<DbArticleCollect> getLists() {
            return lists;
        }
    }
}
