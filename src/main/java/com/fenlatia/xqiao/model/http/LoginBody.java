/*
 * Request body for phone login, filled once through the constructor with phone and password.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 手机号登录
 */
public class LoginBody {
    private String phone;
    private String password;

    public LoginBody(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
