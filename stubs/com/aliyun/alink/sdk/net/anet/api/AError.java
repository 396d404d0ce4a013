/*
 * Plain stand-in for the Alink device SDK (errors): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. An error with its message.
 */
package com.aliyun.alink.sdk.net.anet.api;

public class AError {
    private final String mMsg;

    public AError(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
