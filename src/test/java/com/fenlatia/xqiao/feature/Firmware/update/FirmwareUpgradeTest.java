/*
 * Drives the firmware upgrade screens end to end, with a signed-in user, the server from
 * StandIns.server() and a StandInTreadmill started for each test that reports Wi-Fi version 19.
 * Each test opens a screen through open(), which waits until the treadmill row is listed, and most
 * then press its update button through tapUpdate(). They then wait on toasts, dialogs, the
 * firmware the treadmill received, or the error reports posted to the server. tearDown closes the
 * screen, stops the treadmill and resets the damaged-firmware switch on the server, which outlives
 * each test.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.feature.activity.FirmwareUpgradeActivity;
import com.fenlatia.xqiao.socket.Port;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.treadmill.StandInTreadmill;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final StandInTreadmill mTreadmill = new StandInTreadmill(20);
    private ActivityController<? extends Activity> mScreen;

    @Before
    public void setUp() throws Exception {
        StandIns.signIn();
        // Both storage permissions are granted before any screen opens, so the screens find them
        // already held.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mTreadmill.setWifiVersion(19); // 服务器上的固件是 20
        mTreadmill.start();
    }

    @After
    public void tearDown() throws Exception {
        // mScreen is only set by open(), so each test has to call open() or this line throws.
        mScreen.pause().stop().destroy();
        mTreadmill.stop();
        // The server is shared across tests, so a damaged-firmware switch left on would break the
        // next test's upgrade.
        StandIns.server().setFirmwareDamaged(false);
    }

    /** Opens the screen and waits until the treadmill is listed with its update button. */
    private RecyclerView open(Class<? extends Activity> screen) throws Exception {
        mScreen = Robolectric.buildActivity(screen, new Intent(mApp, screen)).setup();
        RecyclerView list = mScreen.get().findViewById(R.id.rv_device_list);
        // The list fills asynchronously from the treadmill's answer, so the wait comes before the
        // tip text is checked.
        StandIns.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(mApp.getString(R.string.firmware_upgrade_count, 1),
                ((TextView) mScreen.get().findViewById(R.id.tv_firmware_upgrade_tips)).getText().toString());
        return list;
    }

    /** Taps the row's update button the way a finger does: down and up on the list. */
    private static void tapUpdate(RecyclerView list) {
        // Measuring and laying out the list at a fixed 480 by 800 gives the row and its button
        // real bounds to aim at.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View button = list.getChildAt(0).findViewById(R.id.tv_firmware_upgrade_item_update);
        assertTrue(button.isShown());
        // The button's own bounds are moved into the list's coordinates, so the centre point lands
        // on the button when the list dispatches the events.
        Rect rect = new Rect(0, 0, button.getWidth(), button.getHeight());
        list.offsetDescendantRectToMyCoords(button, rect);
        // The events go to the list, not to the button, so the list's item touch handling sees a
        // down followed by an up at the same point.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rect.centerX(), rect.centerY(), 0));
        }
    }

    @Test
    public void upgradeUploadsTheDownloadedFirmwareToTheTreadmill() throws Exception {
        tapUpdate(open(FirmwareUpgradeNewActivity.class));

        // A finished upgrade closes the screen; after that, the bytes the treadmill received must
        // equal the file the server serves at files/firmware.bin.
        StandIns.waitUntil(() -> mScreen.get().isFinishing());
        assertEquals(mApp.getString(R.string.firmware_upgrade_new_dialog_update_finish_reborn), ShadowToast.getTextOfLatestToast());
        try (InputStream served = new URL(mApp.getString(R.string.api_base_url) + "files/firmware.bin").openStream()) {
            assertArrayEquals(served.readAllBytes(), mTreadmill.getFirmware());
        }
    }

    @Test
    public void theTipCountsOnlyTheTreadmillsThatNeedTheUpdate() throws Exception {
        RecyclerView list = open(FirmwareUpgradeNewActivity.class);
        // 第二台跑步机（mac 0b0000000000）已是最新固件 20
        byte[] announce = new byte[19];
        // The packet is built by hand from the four ASCII bytes, StandInTreadmill's FACTORY and
        // MODEL values and the three bytes set below; every other byte stays zero.
        System.arraycopy("XJXQ".getBytes(StandardCharsets.US_ASCII), 0, announce, 0, 4);
        announce[4] = StandInTreadmill.FACTORY;
        announce[6] = StandInTreadmill.MODEL;
        announce[8] = 11;
        announce[14] = 20;
        try (DatagramSocket udp = new DatagramSocket()) {
            // The packet goes to the loopback address on Port.UDP; the screen must add a second
            // row for it while the tip still counts one treadmill.
            udp.send(new DatagramPacket(announce, announce.length, InetAddress.getLoopbackAddress(), Port.UDP));
        }
        StandIns.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(mApp.getString(R.string.firmware_upgrade_count, 1),
                ((TextView) mScreen.get().findViewById(R.id.tv_firmware_upgrade_tips)).getText().toString());
    }

    @Test
    public void aDownloadThatFailsTheChecksumIsNotUploaded() throws Exception {
        // With damaged firmware the download must fail its check. The count of error reports
        // posted so far is taken first because the shared server can already hold posts from
        // earlier tests.
        StandIns.server().setFirmwareDamaged(true);
        int reported = StandIns.server().posted("upgrade/error").size();
        tapUpdate(open(FirmwareUpgradeNewActivity.class));

        String verifyFail = mApp.getString(R.string.firmware_upgrade_presenter_verify_fail);
        StandIns.waitUntil(() -> verifyFail.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(mTreadmill.getFirmware());
        assertFalse(mScreen.get().isFinishing());
        // The error report can arrive after the toast, so it gets its own wait; the entry at index
        // reported is the first one this test caused, and it must carry version 19.
        StandIns.waitUntil(() -> StandIns.server().posted("upgrade/error").size() > reported);
        assertTrue(StandIns.server().posted("upgrade/error").get(reported).contains("\"current_version\":\"19\""));
    }

    @Test
    public void olderScreenFollowsTheTreadmillUntilItsVersionChanges() throws Exception {
        RecyclerView list = open(FirmwareUpgradeActivity.class);
        // The search dialog is kept so that the wait below can tell the newer dialog, shown once
        // the update starts, apart from it.
        Dialog search = ShadowDialog.getLatestDialog();
        tapUpdate(list);

        // 跑步机还在旧版本：升级中
        StandIns.waitUntil(() -> ShadowDialog.getLatestDialog() != search && ShadowDialog.getLatestDialog().isShowing());
        // Raising the reported version to 20 is what ends the screen's follow-up: it toasts
        // success and the tip switches to the no-upgrade text.
        mTreadmill.setWifiVersion(20);
        String success = mApp.getString(R.string.firmware_upgrade_toast_update_success);
        StandIns.waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mApp.getString(R.string.firmware_upgrade_no_upgrade),
                ((TextView) mScreen.get().findViewById(R.id.tv_firmware_upgrade_tips)).getText().toString());
    }
}
