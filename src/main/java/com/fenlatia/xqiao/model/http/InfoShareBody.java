/*
 * Request body recording where a share took place, as a position string.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 统计分享：分享的位置
 */
public class InfoShareBody {
    private String position;

    public void setPosition(String position) {
        this.position = position;
    }
}
