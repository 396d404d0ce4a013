package com.fenlatia.xqiao.feature.Firmware.update;

/**
 * Alink (SDS) 设备的固件信息，mtop.openalink.ota.upgrade.info.get 的返回
 */
public class SDSUpgradeBean {
    private String currentVersion;
    private String version;  // 最新版本
    private String latest;   // "1": 需要更新

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getLatest() {
        return latest;
    }
}
