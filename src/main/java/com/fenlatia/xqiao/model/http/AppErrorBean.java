/*
 * Holds a reply's status code and message, and toString renders both on one line.
 */
package com.fenlatia.xqiao.model.http;

public class AppErrorBean {
    private int status_code;
    private String message;

    @Override
    public String toString() {
        return "AppErrorBean{status_code=" + status_code + ", message='" + message + "'}";
    }
}
