/*
 * Maps the reply with the text for sharing a run: nickname, rank, mileage and title, all Strings,
 * so numbers arrive as text.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 跑步分享的文字
 */
public class RunShareBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String myRank;
        private String myMileage;
        private String myTitle;

        public String getNickname() {
            return nickname;
        }

        public String getMyRank() {
            return myRank;
        }

        public String getMyMileage() {
            return myMileage;
        }

        public String getMyTitle() {
            return myTitle;
        }
    }
}
