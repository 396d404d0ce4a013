/*
 * Plain stand-in for the Alink device SDK (device center): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. The device to add, by model.
 */
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String model;

    public enum JoinStep {
        START_JOIN, JOINING, JOIN_SUCCESS
    }
}
