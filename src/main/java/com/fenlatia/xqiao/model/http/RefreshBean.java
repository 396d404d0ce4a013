/*
 * Maps the token refresh reply, whose data carries only the new token string.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 刷新后的 token
 */
public class RefreshBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
