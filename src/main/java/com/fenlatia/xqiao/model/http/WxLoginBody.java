/*
 * Carries one login code string, set once, with no accessor.
 */
package com.fenlatia.xqiao.model.http;

/**
 * desc: 微信登录bean
 */
public class WxLoginBody {
    private String code;

    public WxLoginBody(String code) {
        this.code = code;
    }
}
