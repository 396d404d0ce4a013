/*
 * Maps the phone login reply, whose data gives the session token and the user id; data is null if
 * the reply has none.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 手机号登录的回复
 */
public class LoginBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private int user_id;

        public String getToken() {
            return token;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
