/*
 * Tests the ways of putting StandInTreadmill on the phone's Wi-Fi: through EasyConfig, through
 * SmartLinkUtil, and cancelling an EasyConfig run. setUp fakes the phone's Wi-Fi as home and opens
 * a UdpClient whose announcements collect in mFound. Each test waits with StandIns.waitUntil.
 * tearDown closes the client and stops any treadmill that was started.
 */
package xyz.zalvofen.library.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.util.NetWorkUtils;
import com.lormerel.smartlink.SmartLinkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import standin.treadmill.StandInTreadmill;
import xyz.zalvofen.library.IEsptouchResult;

/** Putting a new treadmill on the phone's Wi-Fi, the ways DeviceSearchActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    private final List<UdpData> mFound = new ArrayList<>();
    /**
     * Holds EasyConfig callback names in arrival order, so comparing its text checks which
     * callback ran and that it ran only once.
     */
    private final List<String> mCalls = new ArrayList<>();
    private List<IEsptouchResult> mResults;
    private StandInTreadmill mTreadmill;
    private UdpClient mUdpClient;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("home");
        shadowOf(wifiInfo).setBSSID("11:22:33:44:55:66");
        shadowOf((WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifiInfo);
        // Built without a port, unlike UdpClientTest, which passes Port.UDP.
        mUdpClient = new UdpClient();
        mUdpClient.setOnUdpDataReceived(new UdpDataListener() {
            @Override
            public void onUdpDataReceived(UdpData udpData) {
                mFound.add(udpData);
            }

            @Override
            public void onUdpTimeout() {
            }
        });
        mUdpClient.receiveUdp();
    }

    @After
    public void tearDown() {
        mUdpClient.close();
        // The cancel test starts no treadmill, so mTreadmill can be null.
        if (mTreadmill != null) {
            mTreadmill.stop();
        }
    }

    /** A new treadmill: not on the Wi-Fi, so it does not announce itself. */
    private void startTreadmill() throws Exception {
        mTreadmill = new StandInTreadmill(20);
        mTreadmill.setAnnouncing(false);
        mTreadmill.start();
    }

    private EasyConfig easyConfig() {
        EasyConfig easyConfig = new EasyConfig(mActivity);
        easyConfig.setOnConfigListener(new EasyConfigListener() {
            @Override
            public void onSucceed(List<IEsptouchResult> list) {
                mCalls.add("succeed");
                mResults = list;
            }

            @Override
            public void onFailed(List<IEsptouchResult> list) {
                mCalls.add("failed");
            }

            @Override
            public void onCanceled() {
                mCalls.add("canceled");
            }
        });
        return easyConfig;
    }

    @Test
    public void easyConfigPutsTheTreadmillOnTheWifi() throws Exception {
        startTreadmill();
        // The faked connection gives home, the SSID the treadmill must end up with below.
        assertEquals("home", NetWorkUtils.getWifiConnectedSsid(mActivity));
        easyConfig().execute("secret", false, 1);

        // Waits for both a callback and the treadmill's own UDP announcement.
        StandIns.waitUntil(() -> !mCalls.isEmpty() && !mFound.isEmpty());
        assertEquals("[succeed]", mCalls.toString());
        // The result names the treadmill by its MAC, given as the BSSID, and by its loopback
        // address.
        assertEquals(StandInTreadmill.MAC, mResults.get(0).getBssid());
        assertEquals("127.0.0.1", mResults.get(0).getInetAddress().getHostAddress());
        assertEquals("home secret", mTreadmill.getSsid() + " " + mTreadmill.getPassword());
        assertEquals(StandInTreadmill.MAC, mFound.get(0).getMac());
    }

    @Test
    public void smartLinkPutsTheTreadmillOnTheWifi() throws Exception {
        startTreadmill();
        // SmartLink is given the SSID and password directly.
        SmartLinkUtil.start("home", "secret");
        try {
            StandIns.waitUntil(() -> !mFound.isEmpty());
        } finally {
            // Stopping in finally ends the SmartLink run even when the wait fails.
            SmartLinkUtil.stop();
        }
        assertEquals("home secret", mTreadmill.getSsid() + " " + mTreadmill.getPassword());
        assertEquals(StandInTreadmill.MAC, mFound.get(0).getMac());
    }

    /** Leaving the search screen cancels a run that no device answers. */
    @Test
    public void cancelStopsARunningEasyConfig() throws Exception {
        EasyConfig easyConfig = easyConfig();
        // A socket bound to the provisioning port plays a device that hears the packets and never
        // answers.
        try (DatagramSocket silentDevice = new DatagramSocket(StandInTreadmill.PROVISION_PORT,
                InetAddress.getLoopbackAddress())) {
            silentDevice.setSoTimeout(10_000);
            easyConfig.execute("secret", false, 1);
            // Blocks until EasyConfig's first packet arrives, so cancel comes only after the run
            // has started. The 10 s timeout makes a run that sends nothing fail with
            // SocketTimeoutException instead of hanging.
            silentDevice.receive(new DatagramPacket(new byte[512], 512));
        }
        easyConfig.cancel();

        StandIns.waitUntil(() -> !mCalls.isEmpty());
        // Exactly one callback is allowed, and it must be canceled, not failed.
        assertEquals("[canceled]", mCalls.toString());
    }
}
