/*
 * Maps the reply that hands out a Qiniu upload token, read from data as upToken.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 七牛上传凭证
 */
public class QiniuTokenBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String upToken;

        public String getUpToken() {
            return upToken;
        }
    }
}
