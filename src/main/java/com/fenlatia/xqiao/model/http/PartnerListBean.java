/*
 * Maps the workout partner list reply, shaped like the collected partner reply but with partner
 * entries: an outer lists holder with paging numbers and an inner entry list.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbPartner;

import java.util.List;

/**
 * 运动伙伴列表
 */
public class PartnerListBean {
    private int status_code;
    private String message;
    private ListsBeanX lists;

    public ListsBeanX getLists() {
        return lists;
    }

    public static class ListsBeanX {
        private int current_page;
        private int page_num;
        private List<DbPartner> lists;

        public int getCurrent_page() {
            return current_page;
        }

        public int getPage_num() {
            return page_num;
        }

        public List<DbPartner> getLists() {
            return lists;
        }
    }
}
