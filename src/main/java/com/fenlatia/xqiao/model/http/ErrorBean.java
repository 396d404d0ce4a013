/*
 * Holds a server error or status-only reply; only the message is readable.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 服务器的出错回复，也是只有状态的回复
 */
public class ErrorBean {
    private int status_code;
    private String message;

    public String getMessage() {
        return message;
    }
}
