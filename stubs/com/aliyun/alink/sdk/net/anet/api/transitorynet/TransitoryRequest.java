/*
 * Plain stand-in for the Alink device SDK (requests): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. A request: the method name and its options and parameters.
 */
package com.aliyun.alink.sdk.net.anet.api.transitorynet;

import java.util.HashMap;
import java.util.Map;

public class TransitoryRequest {
    private String mMethod;
    private final Map<String, String> mOpts = new HashMap<>();
    private final Map<String, Object> mParams = new HashMap<>();

    public void setMethod(String method) {
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }

    public void putOpts(String key, String value) {
        mOpts.put(key, value);
    }

    public void putParam(String key, Object value) {
        mParams.put(key, value);
    }
}
