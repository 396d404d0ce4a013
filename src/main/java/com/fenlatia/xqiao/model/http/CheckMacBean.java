/*
 * Maps the reply to a treadmill lookup; its data part carries only the treadmill's nickname.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 跑步机的名字
 */
public class CheckMacBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
