/*
 * Carries a treadmill's network and device details as a Parcelable, so they can be put in an
 * Intent and rebuilt on the receiving side. Parcel order is the contract. The Parcel constructor
 * reads the seven fields in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field must change both methods together. The empty constructor and the setters
 * build an instance to send, and CREATOR rebuilds one from a Parcel.
 */
package com.fenlatia.xqiao.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连接跑步机时传给 ConnectActivity 的设备信息
 */
public class DeviceInfoParcelable implements Parcelable {
    private String ip;
    private String mac;
    private String name;
    private String model;
    private String ssid;
    private int versionCode;
    private int wifiType;

    public DeviceInfoParcelable() {
    }

    /**
     * Reads five strings and then two ints, mirroring writeToParcel. A string that was written as
     * null reads back as null.
     */
    protected DeviceInfoParcelable(Parcel in) {
        ip = in.readString();
        mac = in.readString();
        name = in.readString();
        model = in.readString();
        ssid = in.readString();
        versionCode = in.readInt();
        wifiType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(ssid);
        dest.writeInt(versionCode);
        dest.writeInt(wifiType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<DeviceInfoParcelable> CREATOR = new Creator<DeviceInfoParcelable>() {
        @Override
        public DeviceInfoParcelable createFromParcel(Parcel in) {
            return new DeviceInfoParcelable(in);
        }

        @Override
        public DeviceInfoParcelable[] newArray(int size) {
            return new DeviceInfoParcelable[size];
        }
    };

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }
}
