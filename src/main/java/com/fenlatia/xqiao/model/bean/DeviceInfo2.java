/*
 * A mutable holder for one treadmill found on the network: its ip, mac, name, model, firmware
 * versionCode and two wifi ints. Every field stays null or 0 until its setter runs, and no value
 * is checked here.
 */
package com.fenlatia.xqiao.model.bean;

/**
 * 搜索到的跑步机
 */
public class DeviceInfo2 {
    private String ip;
    private String mac;
    private String name;
    private String model;
    private int versionCode;
    private int wifiType;
    private int wifiState;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public void setWifiState(int wifiState) {
        this.wifiState = wifiState;
    }
}
