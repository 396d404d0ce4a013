/*
 * Request body that carries the new cover value for the user's page.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 更新封面
 */
public class CoverUpdateBody {
    private String cover;

    public void setCover(String cover) {
        this.cover = cover;
    }
}
