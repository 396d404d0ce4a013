/*
 * Tests ImitateRunActivity under Robolectric against a treadmill that listens on localhost and is
 * reached over a real TCP link. Before each test the user signs in, the treadmill starts, its host
 * is stored in preferences, and TcpClient connects; the anonymous callback flips a shared flag
 * that setup and teardown wait on. Each test saves a route into Realm, opens the screen from the
 * intent actionStart builds, starts the run with the screen's button and sends a 12 km/h speed
 * command. It then pumps the main looper in steps until the screen shows the expected state.
 * Teardown destroys the screen first, then closes the link and stops the treadmill.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.feature.share.ShareActivityTest;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import standin.treadmill.StandInTreadmill;

@RunWith(RobolectricTestRunner.class)
public class ImitateRunActivityTest {
    /**
     * Every route starts here, and each end point lies due north of it, so the runner's latitude
     * alone shows how far it has moved.
     */
    private static final LatLng START = new LatLng(39.9055, 116.3976); // 天安门广场

    private final StandInTreadmill mTreadmill = new StandInTreadmill(100);
    /**
     * A one-element array gives the anonymous callback and the waitUntil lambdas a mutable flag to
     * share through a final field.
     */
    private final boolean[] mConnected = {false};
    /**
     * This is set only by open(), and disconnect() dereferences it, so every test must call open()
     * or teardown fails with a NullPointerException.
     */
    private ActivityController<ImitateRunActivity> mScreen;

    /**
     * Only the connection state is recorded; received frames are ignored. A failed connect leaves
     * the flag false, so setup keeps waiting on it.
     */
    private final TcpCallback mSession = new TcpCallback() {
        @Override
        public void onConnect(boolean reconnect) {
            mConnected[0] = true;
        }

        @Override
        public void onDisconnect() {
            mConnected[0] = false;
        }

        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onReceived(int type, int[] data) {
        }
    };

    /** the session ConnectActivity leaves: the treadmill's address kept and its TCP link open */
    @Before
    public void connect() throws Exception {
        StandIns.signIn();
        mTreadmill.setAnnouncing(false);
        mTreadmill.start();
        // The host is saved and then read back, not passed in directly, so the connection uses the
        // same stored preference.
        SharedPreferenceUtil.putHost("127.0.0.1");
        // The listener is registered before connect so that onConnect reaches mSession.
        TcpClient.getInstance().setOnMessageRecListener(mSession);
        TcpClient.getInstance().connect(SharedPreferenceUtil.getHost(), Port.TCP);
        waitUntil(() -> mConnected[0]);
    }

    @After
    public void disconnect() throws Exception {
        // The screen goes through pause, stop and destroy in lifecycle order before the link is
        // closed under it.
        mScreen.pause().stop().destroy();
        // The listener is registered again in case the singleton's listener was replaced while the
        // screen ran; without mSession attached, onDisconnect would not clear the flag and the
        // wait below would not end.
        TcpClient.getInstance().setOnMessageRecListener(mSession);
        TcpClient.getInstance().disconnectAll();
        waitUntil(() -> !mConnected[0]);
        // The treadmill stops last, once the client side has disconnected.
        mTreadmill.stop();
    }

    /** Opens the run screen on the route ImitateRunFragment saved, from START to the end given. */
    private ImitateRunActivity open(LatLng end) {
        // distanceBetween writes the distance in metres into metres[0], and it is truncated to int
        // below. For example, the 0.0004 degree northward route stores 44.
        float[] metres = new float[1];
        Location.distanceBetween(START.latitude, START.longitude, end.latitude, end.longitude, metres);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbLastImitateRun route = new DbLastImitateRun();
        route.setStart_addr("天安门广场");
        route.setStart_latitude(START.latitude);
        route.setStart_longitude(START.longitude);
        route.setEnd_addr("终点");
        route.setEnd_latitude(end.latitude);
        route.setEnd_longitude(end.longitude);
        route.setDistance((int) metres[0]);
        realm.copyToRealm(route);
        realm.commitTransaction();

        // A bare host activity exists only to catch the intent that actionStart sends. The screen
        // is then built from that intent, so it gets whatever extras actionStart adds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImitateRunActivity.actionStart(host);
        mScreen = Robolectric.buildActivity(ImitateRunActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return mScreen.get();
    }

    /** Runs the app's clock (stepMs of the main looper at a time) beside the treadmill's until the condition holds. */
    private static void run(long stepMs, Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step, and the deadline is 20 s of wall-clock time.
        // The 5 ms sleep lets the treadmill's real-time side advance. Each pass moves app time by
        // stepMs while taking at least 5 ms of real time, so with stepMs 100 the app's clock can
        // run up to 20 times faster than real time, and with 1000 up to 200 times.
        for (long end = System.currentTimeMillis() + 20_000; !condition.call(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 20 s");
            }
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
        }
    }

    /** the runner: the marker that moves along the route */
    private static Marker runner(AMap map) {
        // Returns the first non-clickable marker, or null until the map has drawn one. Any other
        // marker on the map must be clickable for this to find the runner.
        for (Marker marker : map.getMapScreenMarkers()) {
            if (!marker.isClickable()) {
                return marker;
            }
        }
        return null;
    }

    /** Starts the run with the screen's button and, once the belt runs, sets 12 km/h on the treadmill's console. */
    private static AMap startRun(ImitateRunActivity activity) throws Exception {
        AMap map = ((MapView) activity.findViewById(R.id.map_run_view)).getMap();
        // Waits for the runner marker, so the run starts only once the route is drawn.
        run(100, () -> runner(map) != null);
        // The same view starts the run here and stops it in the first test.
        ShareActivityTest.click(activity.findViewById(R.id.iv_start_run));
        // The speed label reading "1.0" marks the belt as running at its starting speed, and the
        // new speed is only sent after that.
        run(100, () -> "1.0".equals(ShareActivityTest.text(activity, R.id.tv_imitate_run_data_speed)));
        // Command 2 with data 120 is the speed in tenths of a km/h: 120 becomes the "12.0" the
        // first test waits for. It goes out through the same TcpClient the screen uses.
        CmdModel11 speed = new CmdModel11();
        speed.setCmd(2);
        speed.setData(120);
        TcpClient.getInstance().send(new Encode11().encode(speed));
        return map;
    }

    @Test
    public void runsTheRouteWithTheMarkerMovingThenStopsAndShares() throws Exception {
        // The end is 0.0108 degrees of latitude north of START, about 1.2 km.
        ImitateRunActivity activity = open(new LatLng(39.9163, 116.3972)); // 故宫博物院, 1.2 km north
        // Taken before the run starts, so the seconds bound computed later is an upper limit.
        long started = System.currentTimeMillis();
        AMap map = startRun(activity);
        ProgressBar progress = activity.findViewById(R.id.npv_progress);
        // The progress bar runs from 0 to 100, as the second test shows, so a value of at least 2
        // means roughly 24 m of the 1.2 km route.
        run(100, () -> progress.getProgress() >= 2 && "12.0".equals(ShareActivityTest.text(activity, R.id.tv_imitate_run_data_speed)));
        LatLng at = runner(map).getPosition();
        // Strictly between the two latitudes: the marker has moved but has not reached the end.
        assertTrue(at.latitude > START.latitude && at.latitude < 39.9163);
        assertTrue(Float.parseFloat(ShareActivityTest.text(activity, R.id.tv_imitate_run_data_mileage)) > 0);

        // stopping: the belt slows to a halt, then the share sheet comes up
        ShareActivityTest.click(activity.findViewById(R.id.iv_start_run));
        // The share sheet is recognised by its WeChat friend button, because the latest dialog may
        // be a different one at first.
        run(100, () -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_run_weixin_friend) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the treadmill counts one second each 100 ms: the run took no more seconds than that
        long seconds = (System.currentTimeMillis() - started) / 100 + 1;
        // As a worked example of the bound above, 3050 ms elapsed gives 3050 / 100 + 1 = 31, where
        // the +1 covers the truncated remainder. The runner's position is taken once the sheet is
        // up, and 2 s more of app time must leave it unchanged.
        LatLng stopped = runner(map).getPosition();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(stopped, runner(map).getPosition());
        // Clicking the friend icon starts ShareActivity with the run's data under the "share_date"
        // extra.
        sheet.findViewById(R.id.iv_run_weixin_friend).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareDataParcelable data = share.getParcelableExtra("share_date");
        assertEquals(3, data.getType());
        assertEquals("share_friend", data.getShareTo());
        // The shared duration must be positive and no longer than the wall-clock bound.
        assertTrue(data.getSecond() > 0 && data.getSecond() <= seconds);
    }

    /** the dialog that says the whole route is run */
    private static AlertDialog finishDialog(Activity activity) {
        // All dialogs shown so far are searched, not just the latest one. Returns null until the
        // finish message has appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // Dialogs without a message view, such as the share sheet, are skipped by the null
            // check.
            if (message != null && activity.getString(R.string.imitate_run_finish_run).equals(message.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void reachingTheEndFinishesTheRunAndItCannotStartAgain() throws Exception {
        // 0.0004 degrees of latitude is about 44 m, so at the sped-up app clock the marker reaches
        // the end quickly.
        ImitateRunActivity activity = open(new LatLng(39.9059, 116.3976)); // 44 m north
        AMap map = startRun(activity);
        // the app's clock runs ahead of the treadmill's here, so the marker gets to the end first
        AlertDialog[] finish = {null};
        // A 1000 ms step lets app time run far ahead of the treadmill. The array lets the lambda
        // hand the found dialog back to the test.
        run(1000, () -> (finish[0] = finishDialog(activity)) != null);
        // Exact equality: the runner ends exactly on the end point, not just near it.
        assertEquals(new LatLng(39.9059, 116.3976), runner(map).getPosition());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.npv_progress)).getProgress());

        // The looper is idled after closing the dialog so the click is handled before the start
        // button is tried again.
        finish[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Once the whole route is run, pressing start again shows the plan-finished toast instead
        // of starting a new run.
        ShareActivityTest.click(activity.findViewById(R.id.iv_start_run));
        assertEquals(activity.getString(R.string.imitate_run_toast_plan_finish), ShadowToast.getTextOfLatestToast());
    }
}
