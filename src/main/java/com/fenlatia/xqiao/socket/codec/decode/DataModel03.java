package com.fenlatia.xqiao.socket.codec.decode;

/**
 * Filled by Decode03: 1 means the treadmill is free to use, any other value that it is in use.
 */
public class DataModel03 {

    private int cmd;
    private int length;
    private int wifiStatus; //wifi状态
    private int checksum;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    @Override
    public String toString() {
        return "DataModel03{" +
                "cmd=" + cmd +
                ", length=" + length +
                ", wifiStatus=" + wifiStatus +
                ", checksum=" + checksum +
                '}';
    }
}
