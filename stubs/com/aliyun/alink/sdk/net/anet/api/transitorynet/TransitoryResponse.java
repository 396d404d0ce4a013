/*
 * Plain stand-in for the Alink device SDK (responses): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. A response wraps the cloud's MTopResponse.
 */
package com.aliyun.alink.sdk.net.anet.api.transitorynet;

public class TransitoryResponse {
    private final Object mOrigin;

    public TransitoryResponse(Object origin) {
        mOrigin = origin;
    }

    public Object getOriginResponseObject() {
        return mOrigin;
    }
}
