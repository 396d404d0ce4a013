/*
 * Maps the reply telling whether an article is collected; the flag sits under lists, not data, and
 * 1 means collected.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 文章是否已收藏：if_collect 1 已收藏
 */
public class IsCollectBean {
    private int status_code;
    private String message;
    private ListsBean lists;

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {
        private int if_collect;

        public int getIf_collect() {
            return if_collect;
        }
    }
}
