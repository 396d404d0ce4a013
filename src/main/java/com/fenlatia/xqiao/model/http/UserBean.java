/*
 * Maps the profile reply: avatar, sex, birthday, height, weight, aim id, city id and province and
 * city names.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 个人资料
 */
public class UserBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        /**
         * Ints read as 0 when missing, so a 0 cannot be told apart from an absent sex, height,
         * weight, aimid or city_id.
         */
        private int sex;
        /**
         * Birthday is a String in whatever format the server sends; nothing here parses it.
         */
        private String birthday;
        private int height;
        private int weight;
        private int aimid;
        private int city_id;
        private String province_name;
        private String city_name;

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public int getAimid() {
            return aimid;
        }

        public int getCity_id() {
            return city_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
