/*
 * Plain stand-in for the Alink device SDK (device center): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. Adding a device checks and prepares, then takes the Wi-Fi; with no Alink cloud to bind the device to, provisioning then fails.
 */
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public class AddDeviceBiz {
    private static final AddDeviceBiz INSTANCE = new AddDeviceBiz();

    private DeviceInfo mDevice;
    private IAddDeviceListener mListener;

    public static AddDeviceBiz getInstance() {
        return INSTANCE;
    }

    public void setDevice(DeviceInfo device) {
        mDevice = device;
    }

    public void startAddDevice(Context context, IAddDeviceListener listener) {
        mListener = listener;
        boolean ready = mDevice != null && mDevice.model != null;
        listener.onPreCheck(ready, ready ? null : new DCErrorCode("no device model set"));
        if (ready) {
            listener.onProvisionPrepare();
        }
    }

    public void toggleProvision(String ssid, String password, int timeoutSeconds) {
        IAddDeviceListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onProvisioning();
        listener.onProvisionedResult(false, new DCErrorCode("Alink cloud unreachable, " + ssid + " not provisioned"));
    }

    public void stopAddDevice() {
        mListener = null;
    }
}
