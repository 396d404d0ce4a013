/*
 * Checks that UdpClient, listening on Port.UDP, reports StandInTreadmill's announcement and drops
 * a foreign datagram sent to the same port. Each round sends both packets, until something is
 * found or five seconds pass. Every reported entry is then checked against the treadmill's
 * address, MAC, factory and model.
 */
package com.fenlatia.xqiao.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import standin.treadmill.StandInTreadmill;

@RunWith(RobolectricTestRunner.class)
public class UdpClientTest {

    @Test
    public void findsTheTreadmillAndIgnoresOtherPackets() throws Exception {
        StandInTreadmill treadmill = new StandInTreadmill(20);
        // With announcing off, the loop decides when each announcement goes out: right after the
        // foreign packet.
        treadmill.setAnnouncing(false);
        treadmill.start();
        List<UdpData> found = new ArrayList<>();
        UdpClient client = new UdpClient(Port.UDP);
        client.setOnUdpDataReceived(new UdpDataListener() {
            @Override
            public void onUdpDataReceived(UdpData data) {
                found.add(data);
            }

            @Override
            public void onUdpTimeout() {
            }
        });
        client.receiveUdp();
        byte[] other = "XJ-other-device".getBytes();
        try (DatagramSocket sender = new DatagramSocket()) {
            // The 20 ms sleep is the loop's update step, so the condition is checked before every
            // round.
            for (long end = System.currentTimeMillis() + 5000; found.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                sender.send(new DatagramPacket(other, other.length, InetAddress.getLoopbackAddress(), Port.UDP));
                treadmill.announce();
                // Runs what is queued on Robolectric's main looper, so callbacks posted there can
                // fill found.
                ShadowLooper.idleMainLooper();
            }
        } finally {
            client.close();
            treadmill.stop();
        }

        assertFalse(found.isEmpty());
        // Every entry is checked, so one built from the XJ-other-device packet would fail the
        // test.
        for (UdpData data : found) {
            assertEquals("127.0.0.1", data.getIp());
            assertEquals(StandInTreadmill.MAC, data.getMac());
            assertEquals("4,1", data.getFactory() + "," + data.getModel());
            assertEquals(0, data.getWifiState()); // 没有手机连着
        }
    }
}
