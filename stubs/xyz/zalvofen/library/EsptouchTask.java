/*
 * Stand-in for the ESPTouch library's task (the library is not served). Instead of encoding the
 * Wi-Fi details into the lengths of broadcast packets, it sends them in one plain UDP datagram,
 * "WIFI\n<ssid>\n<bssid>\n<password>" (UTF-8), to the treadmill stand-in's provisioning port on
 * 127.0.0.1, again every half second, and collects the devices' replies, "JOINED\n<mac>\n<ip>".
 */
package xyz.zalvofen.library;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.treadmill.StandInTreadmill;

public class EsptouchTask {
    private static final int TIMEOUT_MS = 60_000;
    private static final int RESEND_MS = 500;

    private final byte[] mRequest;

    /**
     * @param isSsidHidden only the real broadcast encoding needs it: the datagram names the SSID
     */
    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden) {
        mRequest = ("WIFI\n" + apSsid + "\n" + apBssid + "\n" + apPassword).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Sends the Wi-Fi details until expectTaskResultCount devices have answered (0: until the
     * timeout), the timeout has passed or the thread is interrupted.
     *
     * @return one result for each device that answered, or one failed result when none did
     */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Map<String, IEsptouchResult> results = new LinkedHashMap<>();
        InetAddress local = InetAddress.getLoopbackAddress();
        try (DatagramSocket socket = new DatagramSocket(0, local)) {
            socket.setSoTimeout(RESEND_MS);
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            long nextSend = 0;
            byte[] buf = new byte[256];
            while (System.currentTimeMillis() < end && !Thread.currentThread().isInterrupted()
                    && (expectTaskResultCount <= 0 || results.size() < expectTaskResultCount)) {
                if (System.currentTimeMillis() >= nextSend) {
                    socket.send(new DatagramPacket(mRequest, mRequest.length, local, StandInTreadmill.PROVISION_PORT));
                    nextSend = System.currentTimeMillis() + RESEND_MS;
                }
                DatagramPacket reply = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // A device answers every datagram it gets, so it is counted once, by its MAC.
                String[] fields = new String(buf, 0, reply.getLength(), StandardCharsets.UTF_8).split("\n");
                if (fields.length == 3 && fields[0].equals("JOINED")) {
                    results.put(fields[1], new Result(fields[1], InetAddress.getByName(fields[2])));
                }
            }
        } catch (IOException e) {
            // an interrupt may close the socket: the run ends with what it has
        }
        if (results.isEmpty()) {
            return Collections.<IEsptouchResult>singletonList(new Result(null, null));
        }
        return new ArrayList<>(results.values());
    }

    private static class Result implements IEsptouchResult {
        private final String mBssid;
        private final InetAddress mInetAddress;

        Result(String bssid, InetAddress inetAddress) {
            mBssid = bssid;
            mInetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return mBssid != null;
        }

        @Override
        public String getBssid() {
            return mBssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return mInetAddress;
        }
    }
}
