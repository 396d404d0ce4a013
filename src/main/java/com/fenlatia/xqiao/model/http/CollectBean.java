/*
 * Maps the reply to a collect or uncollect call; collected_status reports the resulting state,
 * where 1 means collected.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 收藏或取消收藏：collected_status 1 已收藏
 */
public class CollectBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int collected_status;

        public int getCollected_status() {
            return collected_status;
        }
    }
}
