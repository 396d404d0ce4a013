package com.fenlatia.xqiao.feature.Firmware.update;

/**
 * 用户绑定的一台 Alink (SDS) 设备，mtop.openalink.app.core.devices.getbyuser 返回的列表项
 */
public class SDSDeviceBean {
    private String uuid;
    private String mac;
    private OnlineStateBean onlineState;

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public OnlineStateBean getOnlineState() {
        return onlineState;
    }

    public static class OnlineStateBean {
        private String value;  // "on": 在线

        public String getValue() {
            return value;
        }
    }
}
