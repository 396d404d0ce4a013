/*
 * Maps the sign-in reply, carrying only status and message.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 签到
 */
public class SignInBean {
    private int status_code;
    private String message;
}
