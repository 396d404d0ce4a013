/*
 * Request body for renaming a treadmill: the MAC address picks the device and nickname is the new
 * name.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 修改跑步机的名字
 */
public class DeviceModifyBody {
    private String mac;
    private String nickname;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
