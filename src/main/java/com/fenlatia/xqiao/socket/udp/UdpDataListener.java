/*
 * UdpClient calls onUdpDataReceived on its handler thread and onUdpTimeout on its receive thread.
 */
package com.fenlatia.xqiao.socket.udp;

public interface UdpDataListener {

    void onUdpDataReceived(UdpData data);

    void onUdpTimeout();
}
