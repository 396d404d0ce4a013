/*
 * Maps the reply listing collected workout partners; the outer lists field holds paging numbers
 * and an inner list, also named lists, with the entries.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbPartnerCollect;

import java.util.List;

/**
 * 收藏的运动伙伴
 */
public class PartnerCollectBean {
    private int status_code;
    private String message;
    private ListsBeanX lists;

    public ListsBeanX getLists() {
        return lists;
    }

    public static class ListsBeanX {
        private int current_page;
        private int page_num;
        /**
         * Null when the reply has no entries list, as nothing here sets a default.
         */
        private List<DbPartnerCollect> lists;

        public int getCurrent_page() {
            return current_page;
        }

        public int getPage_num() {
            return page_num;
        }

        public List<DbPartnerCollect> getLists() {
            return lists;
        }
    }
}
