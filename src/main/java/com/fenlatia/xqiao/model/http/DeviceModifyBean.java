/*
 * Maps the reply to renaming a treadmill, carrying only status and message.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 修改跑步机名字的回复
 */
public class DeviceModifyBean {
    private int status_code;
    private String message;
}
