/*
 * Plain holder for one decoded version reply: command, length, version number and checksum. It has
 * setters only, so outside the class the values can be read only through toString, which lists all
 * four.
 */
package com.fenlatia.xqiao.socket.codec.decode;

/**
 * Filled by Decode02: the Wi-Fi module's version.
 */
public class DataModel02 {

    private int cmd;
    private int length;
    private int wifiVersion; //wifi版本号
    private int checksum;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setWifiVersion(int wifiVersion) {
        this.wifiVersion = wifiVersion;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        return "DataModel02{" +
                "cmd=" + cmd +
                ", length=" + length +
                ", wifiVersion=" + wifiVersion +
                ", checksum=" + checksum +
                '}';
    }
}
