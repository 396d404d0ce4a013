/*
 * Holds one decoded frame's command, length, single order value and checksum. Values go in through
 * setters and come out only in the toString text, which lists all four.
 */
package com.fenlatia.xqiao.socket.codec.decode;

/**
 * Filled by Decode07: the frame's one order byte.
 */
public class DataModel07 {

    private int cmd;
    private int length;
    private int order;
    private int checksum;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        return "DataModel07{" +
                "cmd=" + cmd +
                ", length=" + length +
                ", order=" + order +
                ", checksum=" + checksum +
                '}';
    }
}
