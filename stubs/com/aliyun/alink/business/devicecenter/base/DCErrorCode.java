/*
 * Plain stand-in for the Alink device SDK (device center): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. An error code of adding a device.
 */
package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
    private final String mMsg;

    public DCErrorCode(String msg) {
        mMsg = msg;
    }

    @Override
    public String toString() {
        return "DCErrorCode{" + mMsg + "}";
    }
}
