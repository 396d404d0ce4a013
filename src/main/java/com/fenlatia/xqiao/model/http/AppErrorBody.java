/*
 * Request body that carries one string of app error context for upload.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 上传 app 的出错信息
 */
public class AppErrorBody {
    private String context;

    public void setContext(String context) {
        this.context = context;
    }
}
