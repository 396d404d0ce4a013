/*
 * A fixed snapshot of the current Wi-Fi connection, built by WifiUtils.getWifiInfo from WifiInfo
 * and DhcpInfo. All addresses are already dotted strings. The class has getters only, so a new
 * scan needs a new object.
 */
package com.minelix.wifitools.lib.model;

/**
 * 当前连接的 WiFi：名称、路由器 MAC（BSSID）、信号强度（dBm）、连接速率（Mbps）、频率（MHz）、
 * 本机 IP、是否隐藏网络，以及 DHCP 给出的网关、DNS 和子网掩码
 */
public class WifiInfoBean {
    /**
     * Has any surrounding quotes removed by WifiUtils.
     */
    private String ssid;
    /**
     * The BSSID of the access point, not the phone's own MAC.
     */
    private String mac;
    /**
     * A negative dBm value, such as -65; SignalScore turns it into a score.
     */
    private int rssi;
    private int linkSpeed;
    /**
     * 0 on Android versions before API 21, where WifiInfo.getFrequency is not available.
     */
    private int frequency;
    /**
     * The phone's own IPv4 address on this network.
     */
    private String ip;
    /**
     * Comes from WifiInfo.getHiddenSSID.
     */
    private boolean hint;
    private String gateway;
    private String dns1;
    private String dns2;
    private String mask;

    public WifiInfoBean(String ssid, String mac, int rssi, int linkSpeed, int frequency, String ip, boolean hint,
                        String gateway, String dns1, String dns2, String mask) {
        this.ssid = ssid;
        this.mac = mac;
        this.rssi = rssi;
        this.linkSpeed = linkSpeed;
        this.frequency = frequency;
        this.ip = ip;
        this.hint = hint;
        this.gateway = gateway;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.mask = mask;
    }

    public String getSsid() {
        return ssid;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getIp() {
        return ip;
    }

    public boolean isHint() {
        return hint;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getMask() {
        return mask;
    }

    @Override
    public String toString() {
        return "WifiInfoBean{ssid=" + ssid + ", mac=" + mac + ", rssi=" + rssi + ", linkSpeed=" + linkSpeed
                + ", frequency=" + frequency + ", ip=" + ip + ", hint=" + hint + ", gateway=" + gateway
                + ", dns1=" + dns1 + ", dns2=" + dns2 + ", mask=" + mask + "}";
    }
}
