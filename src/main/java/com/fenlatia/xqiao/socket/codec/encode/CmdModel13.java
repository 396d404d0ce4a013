/*
 * Plain mutable holder that pairs a mode value with a user id for one command, with no validation.
 */
package com.fenlatia.xqiao.socket.codec.encode;

/**
 * 设置模式和用户 id
 */
public class CmdModel13 {

    private int mode;
    private int uid;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
