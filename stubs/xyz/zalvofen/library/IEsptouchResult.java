/*
 * Stand-in for the ESPTouch library's result type (the library is not served): one device that
 * answered an EsptouchTask, or a failed run.
 */
package xyz.zalvofen.library;

import java.net.InetAddress;

public interface IEsptouchResult {
    /** Whether a device took the Wi-Fi. */
    boolean isSuc();

    /** The device's MAC, e.g. "a0b1c2d3e4f5"; null in a failed result. */
    String getBssid();

    /** The device's address on the Wi-Fi; null in a failed result. */
    InetAddress getInetAddress();
}
