/*
 * A Realm row recording a treadmill's ip, name, firmware versionCode and an int isUpdate, keyed by
 * mac. Every field has a getter and a setter, so a row can be built unmanaged and then saved.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 升级过固件的跑步机
 */
public class DbDeviceInfo extends RealmObject {
    private String ip;
    private int isUpdate;
    private int versionCode;
    /**
     * The mac is the key, so saving again for the same treadmill with copyToRealmOrUpdate replaces
     * its ip, version and flag.
     */
    @PrimaryKey
    private String mac;
    private String name;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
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
}
