/*
 * Holds one decoded status frame, split into an error code and a power state, along with command,
 * length and checksum. Only setters and toString are provided, so the fields are visible only in
 * the toString text.
 */
package com.fenlatia.xqiao.socket.codec.decode;

/**
 * Filled by Decode08 from the status byte: error code and power state, as in DataModel01.
 */
public class DataModel08 {

    /**
     * cmd, length and checksum mirror the frame header and trailer rather than the payload.
     */
    private int cmd;
    private int length;
    private int error; //错误码
    private int power; //开关机状态
    private int checksum;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        return "DataModel08{" +
                "cmd=" + cmd +
                ", length=" + length +
                ", error=" + error +
                ", power=" + power +
                ", checksum=" + checksum +
                '}';
    }
}
