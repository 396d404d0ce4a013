/*
 * Request body for the older upgrade check, sending a MAC and a code.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 查询固件升级（旧接口）
 */
public class FirmwareUpgradeBody {
    private String mac;
    private int code;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
