/*
 * Tests PersonalActivity against the server that the app's HTTP client talks to. Setup signs in,
 * posts a run of 9000000 mileage through RankingActivityTest.run, opens the profile and waits for
 * the nickname to load. The tests compare the profile with the server's userDecor, walk avatar and
 * cover changes through chooser, picker, crop and upload, check that logout clears the login, and
 * check which screen each row starts. The device rows depend on Wi-Fi state and permissions. The
 * helpers choose and opened both click, idle the main looper, then read the next started activity.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.Firmware.update.FirmwareUpgradeNewActivity;
import com.fenlatia.xqiao.feature.share.ShareActivityTest;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbUser;
import com.fenlatia.xqiao.model.http.UserDecorBean;
import com.minelix.wifitools.lib.WifiAnalyzerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    private PersonalActivity mActivity;

    @Before
    public void openProfile() throws Exception {
        ShareActivityTest.forgetFileProviderRoots();
        StandIns.signIn();
        // The large mileage makes the "全国第1名" check below hold, as long as no other user on the
        // server has run more.
        RankingActivityTest.run("{\"mileage\":9000000}");
        mActivity = Robolectric.setupActivity(PersonalActivity.class);
        // The profile loads asynchronously, and a non-empty nickname shows that the load has
        // finished.
        waitUntil(() -> !ShareActivityTest.text(mActivity, R.id.tv_personal_nick).isEmpty());
    }

    /** what the server's userDecor gives the signed-in user now */
    private static UserDecorBean.DataBean decor() throws Exception {
        // Calls userDecor synchronously with Retrofit's execute, so tests can compare what the
        // server holds with what the screen shows or what was uploaded.
        return RetrofitHelper.getInstance().getApiService().userDecor().execute().body().getData();
    }

    /** the chooser of album (0) or camera (1), then the picker it starts */
    private Intent choose(int id, int which) throws Exception {
        // Clicks the image, idles so the chooser dialog shows, then clicks item which (0 for
        // album, 1 for camera) in its list, and returns the intent that choice started.
        ShareActivityTest.click(mActivity.findViewById(id));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    /** the crop program's picture, then the upload until the server has it */
    private byte[] cropAndUpload(Intent crop, int width, int height) throws Exception {
        // Writes a picture of the given size where the crop result is read from. The bytes
        // returned are compared with what the server later serves, so the upload must send this
        // very file.
        File file = ShareActivityTest.picture(new File(Environment.getExternalStorageDirectory(), "xqiao/crop.jpg"), width, height);
        // Reset so that a "修改成功" toast left from an earlier upload cannot end the wait below
        // early.
        ShadowToast.reset();
        // The crop result carries no data, so the screen has to pick the picture up from the file
        // written above.
        shadowOf(mActivity).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        return Files.readAllBytes(file.toPath());
    }

    private static void assertServed(byte[] file, String url) throws Exception {
        // Downloads the URL and requires the exact bytes that were uploaded.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(file, served.readAllBytes());
        }
    }

    @Test
    public void profileShowsTheServersDecor() throws Exception {
        assertEquals(decor().getNickname(), ShareActivityTest.text(mActivity, R.id.tv_personal_nick));
        assertEquals("全国第1名", ShareActivityTest.text(mActivity, R.id.tv_personal_sort));
        // The mileage posted in setup is shown unchanged, with no unit conversion.
        assertEquals("9000000", ShareActivityTest.text(mActivity, R.id.tv_personal_distance));
    }

    @Test
    public void newAvatarFromTheAlbumAndCoverFromTheCameraAreUploadedAndKept() throws Exception {
        // Granted up front so neither picker stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // avatar: album, crop 200x200, upload, avatarUpdate
        Intent album = choose(R.id.iv_personal_avatar, 0);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album picture is 90x90 while the crop output is 50x50, so the width check below
        // proves the screen shows the cropped file and not the picked one.
        Uri chosen = Uri.fromFile(ShareActivityTest.picture(new File(mActivity.getCacheDir(), "album.png"), 90, 90));
        shadowOf(mActivity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop = shadowOf(mActivity).getNextStartedActivity();
        // The crop works on the URI the album returned.
        assertEquals(chosen, crop.getData());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        byte[] avatar = cropAndUpload(crop, 50, 50);
        ImageView shown = mActivity.findViewById(R.id.iv_personal_avatar);
        assertEquals(50, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // The server's avatar URL must serve the cropped file byte for byte.
        assertServed(avatar, decor().getAvatar());

        // cover: camera, crop 960x640, upload, coverUpdate
        Intent camera = choose(R.id.ll_personal_cover, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the picture is written first at the path the
        // screen reads after capture.
        ShareActivityTest.picture(new File(Environment.getExternalStorageDirectory(), "xqiao/camera.jpg"), 120, 80);
        shadowOf(mActivity).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(mActivity).getNextStartedActivity();
        // The crop reads the URI the camera was told to write to.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        assertEquals(960, crop.getIntExtra("outputX", 0));
        // 96x64 keeps the 3:2 shape of the 960x640 crop at one tenth of its size.
        assertServed(cropAndUpload(crop, 96, 64), decor().getCover());
        // Checked again to show that uploading the cover left the avatar as it was.
        assertServed(avatar, decor().getAvatar());
    }

    @Test
    public void logoutClearsTheLoginAndLeavesForTheLoginScreen() throws Exception {
        // A user is stored first, so the null check below shows that logout deleted it rather than
        // that none existed.
        RealmHelper.copyToRealmOrUpdate(new DbUser());
        ShareActivityTest.click(mActivity.findViewById(R.id.ll_personal_logout));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so the confirm click's work runs before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("", SharedPreferenceUtil.getToken());
        assertNull(RealmHelper.getUser());
        // The login screen is started from the application, not the activity, so it is read from
        // the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.fenlatia.xqiao.feature.login.LoginActivity", login.getComponent().getClassName());
        // The mask keeps only the two flags, which must both be set; any other flags are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void wifiAnalyzerRowPassesTheUserAndAppVersion() throws Exception {
        ShareActivityTest.click(mActivity.findViewById(R.id.ll_personal_wifi_analyzer));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WifiAnalyzerActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing user_id extra would only match a stored user
        // id of 0.
        assertEquals(SharedPreferenceUtil.getUserId(), intent.getIntExtra("user_id", 0));
        assertEquals("1.0", intent.getStringExtra("app_version"));
    }

    @Test
    public void rowsOpenTheirScreensAndTheDeviceRowsNeedWifi() throws Exception {
        // rows and screens are parallel arrays: row i must start screens[i], so both need the same
        // length and order.
        int[] rows = {R.id.ll_personal_personal_info, R.id.ll_personal_collect, R.id.ll_personal_topic,
                R.id.ll_personal_message, R.id.ll_personal_box, R.id.ll_personal_about};
        Class<?>[] screens = {PersonalInfoActivity.class, CollectActivity.class, TopicActivity.class,
                MessageActivity.class, MagicBoxActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), opened(rows[i]).getComponent().getClassName());
        }

        // no Wi-Fi: the firmware row sends to the Wi-Fi settings
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened(R.id.ll_personal_device_update).getAction());

        // on a 2.4 GHz Wi-Fi: firmware upgrade, and with the location allowed, the treadmill search
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 2437 MHz is a channel in the 2.4 GHz band.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals(FirmwareUpgradeNewActivity.class.getName(),
                opened(R.id.ll_personal_device_update).getComponent().getClassName());
        // Location is granted only after the firmware check, so the treadmill row is tested with
        // the permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(DeviceSearchActivity.class.getName(), opened(R.id.ll_personal_treadmill).getComponent().getClassName());
    }

    /** the screen a row's click starts */
    private Intent opened(int row) throws Exception {
        ShareActivityTest.click(mActivity.findViewById(row));
        ShadowLooper.idleMainLooper();
        return shadowOf(mActivity).getNextStartedActivity();
    }
}
