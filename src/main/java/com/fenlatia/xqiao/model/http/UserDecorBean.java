/*
 * Maps the user home page reply: nickname, avatar, cover, a sign-in flag, rank and mileage.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 个人主页：头像、封面、排名和里程
 */
public class UserDecorBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        private String cover;
        /**
         * Int flag for whether the user has signed in; a missing value reads as 0.
         */
        private int ifSignIn;
        /**
         * Rank and mileage are Strings, so callers must parse them for any arithmetic.
         */
        private String myRank;
        private String myMileage;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCover() {
            return cover;
        }

        public int getIfSignIn() {
            return ifSignIn;
        }

        public String getMyRank() {
            return myRank;
        }

        public String getMyMileage() {
            return myMileage;
        }
    }
}
