/*
 * Checks the Wi-Fi analyzer end to end and piece by piece. The first test fakes a connected Wi-Fi
 * through Robolectric shadows, opens WifiAnalyzerActivity through actionStart, waits for the
 * scored result and reads each field off the screen. The other tests call the scoring, ping, MAC
 * vendor lookup and request signing utilities directly with fixed inputs.
 */
package com.minelix.wifitools.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.fenlatia.xqiao.StandIns;
import com.minelix.wifitools.lib.model.PingResultBean;
import com.minelix.wifitools.lib.model.http.UploadModel;
import com.minelix.wifitools.lib.score.LocalNetworkScore;
import com.minelix.wifitools.lib.score.PingScore;
import com.minelix.wifitools.lib.score.SignalScore;
import com.minelix.wifitools.lib.utils.PingUtils;
import com.minelix.wifitools.lib.utils.SignUtils;
import com.minelix.wifitools.lib.vendor.VendorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class WifiAnalyzerTest {

    /** Connected to "Home" behind a TP-LINK router at 127.0.0.1: the sweep of 127.0.0.x all answers on loopback. */
    @Test
    public void analysisOfTheConnectedWifiShowsOnScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        // f4:ec:38 is the prefix that the vendor test below maps to a brand, and that brand fills
        // the brand line.
        shadowOf(info).setBSSID("f4:ec:38:01:02:03");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        dhcp.netmask = 0x00ffffff;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));

        Activity personal = Robolectric.buildActivity(Activity.class).setup().get();
        WifiAnalyzerActivity.actionStart(personal, 7, "1.0");
        // Robolectric records the intent that actionStart starts instead of launching it, and the
        // next line builds the analyzer from that intent.
        Intent intent = shadowOf(personal).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WifiAnalyzerActivity.class, intent).setup().get();
        assertEquals("当前WiFi：Home", text(activity, R.id.tv_ssid_connected));

        // The result line only ends with 分 once a score is shown, so this waits for the analysis
        // to finish before the other fields are read.
        StandIns.waitUntil(() -> text(activity, R.id.tv_analyzer_result).endsWith("分"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_analyzer).getVisibility());
        assertEquals("路由器品牌：TP-LINK", text(activity, R.id.tv_router_brand));
        assertEquals("网关：127.0.0.1", text(activity, R.id.tv_router_gateway));
        assertEquals("子网掩码：255.255.255.0", text(activity, R.id.tv_router_mask));
        assertEquals("本机IP：127.0.0.2", text(activity, R.id.tv_wifi_ip));
        assertEquals("信号强度：-55dBm", text(activity, R.id.tv_wifi_rssi));
        assertEquals("应用版本：1.0", text(activity, R.id.tv_phone_app_version));
        assertEquals("信号：WiFi信号强（-55dBm）", text(activity, R.id.tv_signal));
        assertTrue(text(activity, R.id.tv_local_network).startsWith("内网：通畅（丢包0%"));
        assertEquals("局域网：路由器当前连接数：254台, 连接设备过多，网速可能变慢",
                text(activity, R.id.tv_local_network_count));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scoresFollowSignalDelayLossAndDeviceCount() {
        // -40 dBm earns the full 100 and -110 nothing. -75 gives 50 and still counts as average,
        // while -80 is already weak.
        assertEquals(100, SignalScore.calculate(-40).score());
        assertEquals(50, SignalScore.calculate(-75).score());
        assertEquals(0, SignalScore.calculate(-110).score());
        assertTrue(SignalScore.calculate(-75).detail().startsWith("WiFi信号一般"));
        assertTrue(SignalScore.calculate(-80).detail().startsWith("WiFi信号弱"));

        // The arguments are the loss percentage, then the average delay in ms. 5 ms scores 100 and
        // 100 ms scores 80; 180 ms is described as high delay.
        assertEquals(100, PingScore.calculate(0, 5).score());
        assertEquals(80, PingScore.calculate(0, 100).score());
        assertEquals("延迟高（丢包0%，平均180ms）", PingScore.calculate(0, 180).detail());
        // 100f / 3 means a third of the packets were lost, shown rounded as 33%. Full loss scores
        // 0 whatever the delay.
        assertEquals(53, PingScore.calculate(100f / 3, 100).score());
        assertTrue(PingScore.calculate(100f / 3, 100).detail().startsWith("有丢包（丢包33%"));
        assertEquals(0, PingScore.calculate(100, 0).score());
        assertEquals("不通", PingScore.calculate(100, 0).detail());

        // The device-count steps fall after 5 and after 20: 5 gives 100, 6 gives 80, 20 gives 60
        // and 21 gives 40.
        assertEquals(100, LocalNetworkScore.calculate(5).score());
        assertEquals(80, LocalNetworkScore.calculate(6).score());
        assertEquals(60, LocalNetworkScore.calculate(20).score());
        assertEquals(40, LocalNetworkScore.calculate(21).score());
    }

    @Test
    public void pingOfLoopbackAnswersEveryPacket() {
        PingResultBean result = PingUtils.pingIpAddress("127.0.0.1");
        assertEquals(0, result.getStatus());
        assertEquals(3, result.getCount());
        // This pings the real loopback address. A delta of 0 demands a loss rate of exactly zero
        // over the three packets.
        assertEquals(0, result.getLossRate(), 0);
        assertTrue(result.getMinSpeed() <= result.getAvgSpeed() && result.getAvgSpeed() <= result.getMaxSpeed());
    }

    @Test
    public void vendorIsFoundByTheMacPrefixInAnyForm() {
        VendorService vendors = new VendorService(RuntimeEnvironment.getApplication().getResources());
        // The same prefix is found in upper-case dash form and in lower-case colon form; an
        // unknown prefix gives 未知.
        assertEquals("TP-LINK", vendors.findVendorName("F4-EC-38-AA-BB-CC"));
        assertEquals("华为", vendors.findVendorName("00:e0:fc:12:34:56"));
        assertEquals("未知", vendors.findVendorName("02:00:00:00:00:00"));
    }

    @Test
    public void signCoversEveryFieldButTheSignItself() {
        UploadModel model = new UploadModel();
        model.setRssi("-55");
        String sign = SignUtils.sign(model, UploadModel.class);
        model.setSign(sign);
        // Signing again after storing the sign gives the same value, so the sign field is left
        // out. Adding a gate below must change it, so nested beans are covered.
        assertEquals(sign, SignUtils.sign(model, UploadModel.class));
        UploadModel.GateBean gate = new UploadModel.GateBean();
        gate.setMac("f4:ec:38:01:02:03");
        model.setGate(gate);
        assertNotEquals(sign, SignUtils.sign(model, UploadModel.class));
    }
}
