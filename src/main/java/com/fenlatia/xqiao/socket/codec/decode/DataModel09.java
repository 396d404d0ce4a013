/*
 * Holds one decoded presence frame: command, length, the person flag and checksum. Values go in
 * through setters and are read back only through toString, which prints all four fields.
 */
package com.fenlatia.xqiao.socket.codec.decode;

/**
 * Filled by Decode09: whether someone is on the treadmill.
 */
public class DataModel09 {

    private int cmd;
    private int length;
    private int person; //是否有人在使用跑步机
    private int checksum;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        return "DataModel09{" +
                "cmd=" + cmd +
                ", length=" + length +
                ", person=" + person +
                ", checksum=" + checksum +
                '}';
    }
}
