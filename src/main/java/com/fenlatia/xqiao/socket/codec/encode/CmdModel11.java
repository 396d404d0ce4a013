package com.fenlatia.xqiao.socket.codec.encode;

/**
 * 控制命令：cmd 0 查询状态，1 开关机（data 2 开机，1 关机），2 设置速度（data 为 0.1 km/h）
 */
public class CmdModel11 {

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
