/*
 * Request body asking whether a treadmill's firmware has an update, giving its MAC, module type
 * and current version code.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 查询跑步机固件的更新
 */
public class FirmwareUpdateBody {
    private String mac;
    private int type;
    private int version_code;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
