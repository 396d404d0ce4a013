/*
 * Maps the reply to adding a workout partner: status and message only.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 添加运动伙伴的回复
 */
public class PartnerAddBean {
    private int status_code;
    private String message;
}
