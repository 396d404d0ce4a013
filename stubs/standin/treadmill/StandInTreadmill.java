// Stand-in for the treadmill (a device on the home Wi-Fi): it announces itself over UDP to
// 127.0.0.1:Port.UDP, takes the app's TCP session on 127.0.0.1:Port.TCP and a firmware POST at
// http://127.0.0.1/update. Not yet on the Wi-Fi (setAnnouncing(false)), it takes the Wi-Fi details on
// 127.0.0.1:PROVISION_PORT the way a new device is provisioned, then announces itself. Each run that
// ends is posted once to the app's server (device/run) under the last user id the app gave it.
// Start it with main() or, in tests, start()/stop().
package standin.treadmill;

import com.fenlatia.xqiao.socket.Port;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StandInTreadmill {

    public static final String MAC = "a0b1c2d3e4f5";
    public static final int FACTORY = 4;
    public static final int MODEL = 1;
    /** where the ESPTouch stand-in and the native SmartLink stand-in send the Wi-Fi details */
    public static final int PROVISION_PORT = 19033;
    /** the app's api_base_url setting; the xqiao.api.base_url property overrides it, as for the app */
    private static final String SERVER = "http://127.0.0.1:18088/";

    private final long mPeriodMs;
    private final TreadmillState mState = new TreadmillState();
    private final List<Socket> mClients = new CopyOnWriteArrayList<>();
    private ServerSocket mServer;
    private DatagramSocket mUdp;
    private DatagramSocket mProvision;
    private HttpServer mHttp;
    private ScheduledExecutorService mTimer;
    private volatile boolean mAnnouncing = true;
    private volatile byte[] mFirmware;
    private volatile String mSsid;
    private volatile String mPassword;

    /**
     * @param periodMs how long one second of the run takes; live data and announcements go out
     *                 once a period
     */
    public StandInTreadmill(long periodMs) {
        mPeriodMs = periodMs;
    }

    public static void main(String[] args) throws Exception {
        new StandInTreadmill(args.length > 0 ? Long.parseLong(args[0]) : 1000).start();
        System.out.println("treadmill stand-in: udp -> 127.0.0.1:" + Port.UDP + ", tcp 127.0.0.1:" + Port.TCP
                + ", http://127.0.0.1/update, provisioning udp 127.0.0.1:" + PROVISION_PORT + ", mac " + MAC);
    }

    public void start() throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        mServer = new ServerSocket();
        mServer.setReuseAddress(true);
        mServer.bind(new InetSocketAddress(local, Port.TCP));
        mUdp = new DatagramSocket(0, local);
        mProvision = new DatagramSocket(PROVISION_PORT, local);
        new Thread(this::provision, "treadmill-provision").start();
        mHttp = HttpServer.create(new InetSocketAddress(local, 80), 0);
        mHttp.createContext("/update", exchange -> {
            mFirmware = multipartFile(exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] ok = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        mHttp.start();
        new Thread(this::accept, "treadmill-tcp").start();
        mTimer = Executors.newSingleThreadScheduledExecutor();
        mTimer.scheduleAtFixedRate(() -> {
            byte[] live = mState.tick();
            if (live != null) {
                for (Socket client : mClients) {
                    send(client, live);
                }
            }
            String run = mState.takeEndedRun();
            if (run != null) {
                post(run);
            }
            if (mAnnouncing) {
                announce();
            }
        }, mPeriodMs, mPeriodMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        mTimer.shutdownNow();
        mHttp.stop(0);
        mUdp.close();
        mProvision.close();
        try {
            mServer.close();
            for (Socket client : mClients) {
                client.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Whether it announces itself once a period (on at start).
     */
    public void setAnnouncing(boolean announcing) {
        mAnnouncing = announcing;
    }

    /**
     * Sends the announcement UdpData reads: "XJXQ", factory, model, mac, Wi-Fi version (low byte
     * first), Wi-Fi state (1 while a phone is connected), update state, module type.
     */
    public void announce() {
        byte[] data = new byte[19];
        byte[] sign = "XJXQ".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(sign, 0, data, 0, 4);
        data[4] = FACTORY;
        data[6] = MODEL;
        for (int i = 0; i < 6; i++) {
            data[8 + i] = (byte) Integer.parseInt(MAC.substring(2 * i, 2 * i + 2), 16);
        }
        data[14] = (byte) mState.mWifiVersion;
        data[15] = (byte) (mState.mWifiVersion >> 8);
        data[16] = (byte) (mClients.isEmpty() ? 0 : 1);
        try {
            mUdp.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), Port.UDP));
        } catch (IOException e) {
            System.err.println("treadmill stand-in: announce failed: " + e);
        }
    }

    /**
     * The Wi-Fi module's firmware version, which it announces and answers with (105 at start).
     */
    public void setWifiVersion(int version) {
        mState.mWifiVersion = version;
    }

    /**
     * The SSID and password of the Wi-Fi it was given, or null.
     */
    public String getSsid() {
        return mSsid;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * The file of the last firmware upload, or null.
     */
    public byte[] getFirmware() {
        return mFirmware;
    }

    private static void post(String run) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("xqiao.api.base_url", SERVER) + "device/run").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.getOutputStream().write(run.getBytes(StandardCharsets.UTF_8));
            if (connection.getResponseCode() != 200) {
                System.err.println("treadmill stand-in: run not taken, " + connection.getResponseCode() + ": " + run);
            }
            connection.disconnect();
        } catch (IOException e) {
            System.err.println("treadmill stand-in: run not posted: " + e);
        }
    }

    private static byte[] multipartFile(byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String end = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9) + "--";
        int from = text.indexOf("\r\n\r\n") + 4;
        return text.substring(from, text.lastIndexOf(end)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Takes the Wi-Fi details "WIFI\n<ssid>\n<bssid>\n<password>" (UTF-8), joins that Wi-Fi (starts
     * announcing itself) and answers the sender "JOINED\n<mac>\n<ip>".
     */
    private void provision() {
        byte[] buf = new byte[512];
        while (!mProvision.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                mProvision.receive(packet);
                String[] wifi = new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8).split("\n", 4);
                if (wifi.length < 4 || !wifi[0].equals("WIFI")) {
                    continue;
                }
                mSsid = wifi[1];
                mPassword = wifi[3];
                mAnnouncing = true;
                byte[] joined = ("JOINED\n" + MAC + "\n" + InetAddress.getLoopbackAddress().getHostAddress())
                        .getBytes(StandardCharsets.UTF_8);
                mProvision.send(new DatagramPacket(joined, joined.length, packet.getSocketAddress()));
            } catch (IOException ignored) {
            }
        }
    }

    private void accept() {
        while (!mServer.isClosed()) {
            try {
                Socket client = mServer.accept();
                mClients.add(client);
                // 1: 可以使用, 2: 已有人连接
                send(client, TreadmillState.frame(3, mClients.size() == 1 ? 1 : 2));
                new Thread(() -> read(client), "treadmill-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                int type = in.readUnsignedByte();
                int[] data = new int[in.readUnsignedByte()];
                int sum = type + data.length;
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readUnsignedByte();
                    sum += data[i];
                }
                int checksum = in.readUnsignedShort();
                int end = in.readUnsignedShort();
                if (checksum != (sum & 0xFFFF) || end != 0x0D0A) {
                    System.err.println("treadmill stand-in: bad frame, type " + type);
                    continue;
                }
                for (byte[] reply : mState.handle(type, data)) {
                    send(client, reply);
                }
            }
        } catch (IOException e) {
            mClients.remove(client);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void send(Socket client, byte[] frame) {
        synchronized (client) {
            try {
                OutputStream out = client.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
