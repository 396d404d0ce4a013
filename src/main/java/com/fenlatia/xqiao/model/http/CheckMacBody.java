/*
 * Request body for looking up a treadmill by MAC address, module type and vendor, each set
 * separately.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 查询跑步机：mac、模块类型和厂商
 */
public class CheckMacBody {
    private String mac;
    private int type;
    private int vendor;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }
}
