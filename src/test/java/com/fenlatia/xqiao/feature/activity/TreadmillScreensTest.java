/*
 * Covers the treadmill screens from first use to connecting: FirstUseActivity,
 * DeviceSearchActivity, ConnectActivity and MyTreadmillActivity. They run under Robolectric, some
 * against a StandInTreadmill on the loopback host. Each test signs in, sets the phone's Wi-Fi and
 * location state with wifi, and starts the treadmill only when it needs one. Each screen is opened
 * through open from the intent the screen before it started, after started checks the target
 * class. Clicks and dialog buttons go through click and press, which idle the main looper
 * afterwards. tearDown destroys the last screen, closes every TcpClient connection and stops the
 * treadmill only if this test started it.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.Firmware.update.FirmwareUpgradeNewActivity;
import com.fenlatia.xqiao.feature.share.ShareActivityTest;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbConnectedTreadmill;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.http.CheckMacBody;
import com.fenlatia.xqiao.model.parcelable.DeviceInfoParcelable;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import standin.treadmill.StandInTreadmill;

@RunWith(RobolectricTestRunner.class)
public class TreadmillScreensTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Built with 20 where RunsTest uses 5 ms per run second.
     */
    private final StandInTreadmill mTreadmill = new StandInTreadmill(20);
    /**
     * Set by startTreadmill, so tearDown stops only a treadmill this test started.
     */
    private boolean mTreadmillOn;
    /**
     * open replaces this, so tearDown destroys only the last screen built.
     */
    private ActivityController<? extends Activity> mScreen;

    @After
    public void tearDown() {
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
        TcpClient.getInstance().disconnectAll();
        if (mTreadmillOn) {
            mTreadmill.stop();
        }
    }

    /** The phone is on the Wi-Fi "home" (2437 MHz: 2.4 GHz, 5180: 5 GHz) and may use its location. */
    private void wifi(boolean connected, int frequency) {
        // Both the detailed state and the connected flag follow the argument, and the network type
        // is Wi-Fi in either case.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("home");
        shadowOf(wifiInfo).setBSSID("11:22:33:44:55:66");
        shadowOf(wifiInfo).setFrequency(frequency);
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void startTreadmill(boolean onTheWifi) throws Exception {
        // Tests that search pass true; deviceSearchPutsANewTreadmillOnTheWifi passes false, so the
        // search finds nothing until a password is sent.
        mTreadmill.setAnnouncing(onTheWifi);
        mTreadmill.start();
        mTreadmillOn = true;
    }

    /** Opens the screen that the activity before it asks for. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        mScreen = Robolectric.buildActivity(screen, started(from, screen)).setup();
        return screen.cast(mScreen.get());
    }

    private static Intent started(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Fails the test if the screen started something else, and throws if it started nothing.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** a button of the latest dialog; the dialog hands the click on through the main looper */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstUseChecksTheWifiAndTheServerBeforeTheSearch() throws Exception {
        StandIns.signIn();
        wifi(true, 2437);
        // A plain Activity starts FirstUseActivity so that open can take the started intent.
        Activity main = Robolectric.setupActivity(Activity.class);
        main.startActivity(new Intent(main, FirstUseActivity.class));
        FirstUseActivity screen = open(main, FirstUseActivity.class);

        click(screen.findViewById(R.id.btn_first_use_side));
        waitUntil(screen::isFinishing);
        // With a connected 2.4 GHz network the side button finishes the screen and asks the search
        // to start on its own.
        assertTrue(started(screen, DeviceSearchActivity.class).getBooleanExtra("auto_search", false));
    }

    @Test
    public void firstUseRefusesAMissingOr5GWifiAndOffersTheShop() throws Exception {
        StandIns.signIn();
        wifi(false, 2437);
        Activity main = Robolectric.setupActivity(Activity.class);
        main.startActivity(new Intent(main, FirstUseActivity.class));
        FirstUseActivity screen = open(main, FirstUseActivity.class);
        click(screen.findViewById(R.id.btn_first_use_side));
        // With no connection, the side button shows the Wi-Fi message, and its positive button
        // opens the Wi-Fi settings.
        assertEquals(screen.getString(R.string.first_use_dialog_wifi_message), message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        wifi(true, 5180);
        click(screen.findViewById(R.id.btn_first_use_side));
        // At 5180 MHz the network is connected but refused as 5 GHz.
        assertEquals(screen.getString(R.string.first_use_dialog_wifi_nosupport), message(dialog()));

        // Only posts made after this count is taken prove that the tap below reported to the
        // server.
        int recorded = StandIns.server().posted("not/own").size();
        click(screen.findViewById(R.id.btn_first_use_no_treadmill));
        // Confirming the no-treadmill dialog opens a view intent and posts to not/own.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.image_dialog_enter));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        waitUntil(() -> StandIns.server().posted("not/own").size() > recorded);
    }

    private DeviceSearchActivity search() {
        Activity from = Robolectric.setupActivity(Activity.class);
        DeviceSearchActivity.actionStart(from, true);
        return open(from, DeviceSearchActivity.class);
    }

    @Test
    public void deviceSearchFindsTheTreadmillNamesItAndConnects() throws Exception {
        StandIns.signIn();
        wifi(true, 2437);
        // The treadmill announces itself, so the search can find it.
        startTreadmill(true);
        DeviceSearchActivity screen = search();
        final RecyclerView list = screen.findViewById(R.id.rv_device_search_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The tips line counts the treadmills found, here 1.
        assertEquals("已找到 1 台跑步机，点击“连接”开始跑步。",
                ((TextView) screen.findViewById(R.id.tv_device_search_tips)).getText().toString());

        // Tapping the name opens the rename dialog; the new name shows in the row once saved.
        tap(list, row(list).findViewById(R.id.tv_device_search_item_name), 0);
        ((EditText) dialog().findViewById(R.id.edtTxt_device_name_input_name)).setText("客厅");
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "客厅".equals(((TextView) row(list).findViewById(R.id.tv_device_search_item_name)).getText().toString()));

        // Tapping connect hands the found treadmill to ConnectActivity as the par_extra parcelable
        // and finishes the search.
        tap(list, row(list).findViewById(R.id.tv_device_search_item_connect), 0);
        DeviceInfoParcelable device = started(screen, ConnectActivity.class).getParcelableExtra("par_extra");
        // The fields are joined with spaces: MAC, loopback IP, the new name, model "4,1", version
        // code 105 and SSID "home".
        assertEquals(StandInTreadmill.MAC + " 127.0.0.1 客厅 4,1 105 home", device.getMac() + " " + device.getIp() + " "
                + device.getName() + " " + device.getModel() + " " + device.getVersionCode() + " " + device.getSsid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceSearchPutsANewTreadmillOnTheWifi() throws Exception {
        StandIns.signIn();
        wifi(true, 2437);
        startTreadmill(false);
        DeviceSearchActivity screen = search();
        // 20 s 没有找到跑步机：问 WIFI 密码
        Field second = DeviceSearchActivity.class.getDeclaredField("mTimeSecond");
        second.setAccessible(true);
        second.setInt(screen, 20);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The password dialog quotes the current SSID.
        assertTrue(message(dialog()).contains("“home”"));
        ((EditText) dialog().findViewById(R.id.edtTxt_pwd_input_pwd)).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);

        final RecyclerView list = screen.findViewById(R.id.rv_device_search_list);
        // Once the password is sent the treadmill joins and is found, and it holds the SSID and
        // password the dialog sent.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("home secret", mTreadmill.getSsid() + " " + mTreadmill.getPassword());
    }

    /**
     * Builds the device the search would pass; only the version code varies, 105 or 19 in these
     * tests.
     */
    private ConnectActivity connect(int versionCode) {
        DeviceInfoParcelable device = new DeviceInfoParcelable();
        device.setIp("127.0.0.1");
        device.setMac(StandInTreadmill.MAC);
        device.setName("客厅");
        device.setModel("4,1");
        device.setVersionCode(versionCode);
        device.setSsid("home");
        Activity from = Robolectric.setupActivity(Activity.class);
        ConnectActivity.actionStart(from, device);
        return open(from, ConnectActivity.class);
    }

    @Test
    public void connectRecordsTheTreadmillAndOpensTheModeChoice() throws Exception {
        StandIns.signIn();
        wifi(true, 2437);
        startTreadmill(true);
        // Counting first lets the last line see only the version posts made by this connect.
        int versions = StandIns.server().posted("info/version").size();
        final ConnectActivity screen = connect(105);
        final TextView tips = screen.findViewById(R.id.tv_connect_tips);
        // The tips reach the init-data text once the session is up.
        waitUntil(() -> screen.getString(R.string.connect_tip_init_data).equals(tips.getText().toString()));
        // Connecting records one DbConnectedTreadmill row and stores the MAC as the last one.
        assertEquals(1, Realm.getDefaultInstance().where(DbConnectedTreadmill.class).findAll().size());
        assertEquals(StandInTreadmill.MAC, SharedPreferenceUtil.getLastMac());

        // 跑步机停着：3 秒后选模式
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // -1 asks the mode choice to let the user choose, as in RunsTest.
        assertEquals(-1, started(screen, ModeChooseActivity.class).getIntExtra("run_mode", 0));
        waitUntil(() -> StandIns.server().posted("info/version").size() > versions);
    }

    @Test
    public void connectResumesARunningTreadmill() throws Exception {
        StandIns.signIn();
        wifi(true, 2437);
        startTreadmill(true);
        CmdModel11 powerOn = new CmdModel11();
        powerOn.setCmd(1);
        powerOn.setData(2);
        // A separate socket sends the encoded CmdModel11 before ConnectActivity connects;
        // try-with-resources closes it.
        try (Socket other = new Socket("127.0.0.1", Port.TCP)) {
            other.getOutputStream().write(new Encode11().encode(powerOn));
            Thread.sleep(300); // 跑起来
        }
        Thread.sleep(300); // 跑步机放开这个连接
        final ConnectActivity screen = connect(105);
        waitUntil(screen::isFinishing);
        // Mode 0 is the one RunsTest resumes as a free run, and the screen finishes after starting
        // it.
        assertEquals(0, started(screen, ModeChooseActivity.class).getIntExtra("run_mode", -1));
    }

    @Test
    public void connectOffersTheUpgradeAndReportsFailuresAndErrors() throws Exception {
        StandIns.signIn();
        wifi(true, 2437);
        int errors = StandIns.server().posted("error/log").size();
        ConnectActivity screen = connect(19); // 服务器上的固件是 20；没有跑步机
        // The upgrade offer appears first; the negative button turns it down.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        // With no treadmill listening, the failure is posted to error/log and the button offers a
        // retry.
        waitUntil(() -> StandIns.server().posted("error/log").size() > errors);
        assertEquals(screen.getString(R.string.connect_wifi_retry),
                ((TextView) screen.findViewById(R.id.btn_wifi_config_confirm)).getText().toString());

        // The frame is handed to onReceived directly on the test thread; 12 << 4 | 4 is 196, with
        // 12 in the high four bits.
        int[] frame = new int[34];
        frame[0] = 1;
        frame[21] = 12 << 4 | 4; // 故障 E12
        screen.onReceived(1, frame);
        assertEquals("E12 其他故障", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the screen offer the upgrade again, and this time it is
        // accepted.
        mScreen.pause().resume();
        waitUntil(() -> dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        started(screen, FirmwareUpgradeNewActivity.class);
    }

    @Test
    public void myTreadmillRenamesATreadmillAndDeletesIt() throws Exception {
        StandIns.signIn();
        DbDeviceInfo device = new DbDeviceInfo();
        device.setMac("0a0b0c0d0e0f");
        device.setName("小乔跑步机");
        // The device is stored before the screen opens, so the list shows it as its first row.
        RealmHelper.copyToRealmOrUpdate(device);
        mScreen = Robolectric.buildActivity(MyTreadmillActivity.class).setup();
        final RecyclerView list = mScreen.get().findViewById(R.id.rv_my_treadmill);

        // A zero-length press is a click, which opens the rename dialog; the row is a TextView
        // showing the name.
        tap(list, row(list), 0);
        ((EditText) dialog().findViewById(R.id.edtTxt_device_name_input_name)).setText("客厅的跑步机");
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "客厅的跑步机".equals(((TextView) row(list)).getText().toString()));
        CheckMacBody check = new CheckMacBody();
        check.setMac("0a0b0c0d0e0f");
        // The new name also reaches the server, and macCheck returns it as the nickname.
        assertEquals("客厅的跑步机", RetrofitHelper.getInstance().getApiService().macCheck(check)
                .execute().body().getData().getNickname());

        // 长按删除
        tap(list, row(list), 1000);
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper();
        // After the delete, Realm holds no devices and the list's only row shows the no-data text.
        assertEquals(0, RealmHelper.findDeviceInfos().size());
        assertEquals(mApp.getString(R.string.recycler_no_data), ((TextView) row(list)).getText().toString());
    }

    /** a click from a clear ButterKnife debounce, then the main looper runs to clear it again */
    private static void click(View view) throws Exception {
        ShareActivityTest.click(view);
        ShadowLooper.idleMainLooper();
    }

    /** the list's first row, laid out on an 800 x 480 screen */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 480);
        return list.getChildAt(0);
    }

    /** a press (down, then up after heldMs) on the list at the middle of the view, which is in one of its rows */
    private static void tap(RecyclerView list, View view, long heldMs) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        // The up event is stamped heldMs after the down; 0 gives a click and 1000 the long press
        // used to delete.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + heldMs, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        // The idle lets the click or long-press handlers posted by the list run before the test
        // goes on.
        ShadowLooper.idleMainLooper();
    }
}
