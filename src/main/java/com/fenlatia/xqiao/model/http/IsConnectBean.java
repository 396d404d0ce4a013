/*
 * Maps the reply telling whether the user has connected to a treadmill before, exposing status
 * code and flag, with toString printing all three fields.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 是否连接过跑步机
 */
public class IsConnectBean {
    private int status_code;
    private String message;
    private int is_connect;

    public int getStatus_code() {
        return status_code;
    }

    public int getIs_connect() {
        return is_connect;
    }

    @Override
    public String toString() {
        return "IsConnectBean{status_code=" + status_code + ", is_connect=" + is_connect + ", message='" + message + "'}";
    }
}
