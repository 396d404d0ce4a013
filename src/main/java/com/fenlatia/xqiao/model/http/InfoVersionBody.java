/*
 * Request body reporting the app version, the device type, the treadmill's firmware version and
 * its MAC. All four are Strings, so versions are sent as text and nothing here compares them.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 上报 app 和跑步机固件的版本
 */
public class InfoVersionBody {
    private String app_version;
    private String device_type;
    private String firmware_version;
    private String mac;

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
