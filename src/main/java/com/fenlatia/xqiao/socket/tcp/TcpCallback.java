/*
 * TcpClient calls these from its handler with connection events and received frames.
 */
package com.fenlatia.xqiao.socket.tcp;

public interface TcpCallback {
    void onConnect(boolean reconnect);

    void onDisconnect();

    void onConnectFailed();

    void onReceived(int type, int[] data);
}
