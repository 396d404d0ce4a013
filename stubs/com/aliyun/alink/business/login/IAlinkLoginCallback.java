/*
 * Plain stand-in for the Alink device SDK (login): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. The logout result.
 */
package com.aliyun.alink.business.login;

public interface IAlinkLoginCallback {
    void onSuccess();

    void onFailure(int result, String message);
}
