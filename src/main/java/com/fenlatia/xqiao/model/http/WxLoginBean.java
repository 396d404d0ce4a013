/*
 * Maps the WeChat login reply; beyond the token and user id of the phone login reply it also
 * returns avatar, city id and sds_token, the same fields the stored user object keeps.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 微信登录的回复
 */
public class WxLoginBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private int user_id;
        private String avatar;
        private int city_id;
        private String sds_token;

        public String getToken() {
            return token;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCity_id() {
            return city_id;
        }

        public String getSds_token() {
            return sds_token;
        }
    }
}
