package com.fenlatia.xqiao.feature.Firmware.update;

/**
 * Alink (SDS) 设备的升级进度，mtop.openalink.ota.upgrade.status.get 的返回：步骤（"0" 到 "6"，失败为负数）和百分比
 */
public class SDSUpgradeProgressBean {
    private String step;
    private String percent;

    public String getStep() {
        return step;
    }

    public String getPercent() {
        return percent;
    }
}
