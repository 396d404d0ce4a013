/*
 * Plain stand-in for the Alink device SDK (device center): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. The steps of adding a device.
 */
package com.aliyun.alink.business.devicecenter.api.add;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public interface IAddDeviceListener {
    void onPreCheck(boolean success, DCErrorCode errorCode);

    void onProvisionPrepare();

    void onProvisioning();

    void onProvisionedResult(boolean success, DCErrorCode errorCode);

    void onJoining(DeviceInfo.JoinStep joinStep);

    void onJoinedResult(boolean success, String deviceId, DCErrorCode errorCode);
}
