/*
 * Mutable holder for a goal command: cmd selects the kind of goal and data carries its amount,
 * unchecked.
 */
package com.fenlatia.xqiao.socket.codec.encode;

/**
 * 设置目标：cmd 1 时间（秒），2 里程（米）
 */
public class CmdModel15 {

    private int cmd;
    private int data;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
