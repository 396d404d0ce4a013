/*
 * Serializable carrier for a list of DeviceInfo2 objects together with a map of UdpData keyed by
 * string, kept in two public fields that hold the references passed to the constructor.
 */
package com.fenlatia.xqiao.feature.event;

import com.fenlatia.xqiao.model.bean.DeviceInfo2;
import com.fenlatia.xqiao.socket.udp.UdpData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DeviceInfoEvent implements Serializable {
    public ArrayList<DeviceInfo2> mDeviceInfo2s;
    public HashMap<String, UdpData> mUdpDataMap;

    public DeviceInfoEvent(ArrayList<DeviceInfo2> deviceInfo2s, HashMap<String, UdpData> udpDataMap) {
        this.mDeviceInfo2s = deviceInfo2s;
        this.mUdpDataMap = udpDataMap;
    }
}
