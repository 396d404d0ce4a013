/*
 * Maps the reply to liking or unliking an item: the item id, its updated like count, and type, a
 * String that is add or del.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 点赞或取消：type 为 "add" 或 "del"
 */
public class PraiseBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int praise_quantity;
        private String type;

        public int getId() {
            return id;
        }

        public int getPraise_quantity() {
            return praise_quantity;
        }

        public String getType() {
            return type;
        }
    }
}
