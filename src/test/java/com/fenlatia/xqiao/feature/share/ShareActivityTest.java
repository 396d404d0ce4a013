/*
 * Exercises ShareActivity, which renders a run or rank card from a ShareDataParcelable and sends
 * it to WeChat, and provides static helpers that other tests reuse. Before each test the
 * FileProvider root cache is cleared and a user is signed in. The photo test walks the whole
 * chain: the camera button, the permission request, the album-or-camera dialog, the album pick,
 * the crop request and the crop result. It finishes with the share menu, whose request is caught
 * by a proxy put in place of MyApplication.wxApi. The rank test checks the two label forms of a
 * rank card.
 */
package com.fenlatia.xqiao.feature.share;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * FileProvider keeps each authority's roots for the process, but every test has its own external
     * storage folder: forget the last test's.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, reached by reflection; once it is cleared, the next
        // content URI is built from this test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A click through a Butter Knife binding: it takes one click a frame and lets the next through
     * when the main looper runs, which an earlier test in this JVM may have left undone.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is a static flag shared by every binding, so setting it to true lets this click
        // through whatever state an earlier click left.
        enabled.set(null, true);
        view.performClick();
    }

    /** WeChat's SDK as a recorder of the requests that reach it */
    public static List<BaseReq> recordWeChat() {
        final List<BaseReq> sent = new ArrayList<>();
        // Replaces the global wxApi with a dynamic proxy, so every later call from the activity
        // lands in the handler below rather than in the SDK.
        MyApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded; its single argument is the request the activity
                    // built.
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    // Methods returning boolean answer true, so the caller treats the call as
                    // successful; every other method returns null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return sent;
    }

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, because the crop step creates a content URI under
        // this test's storage.
        forgetFileProviderRoots();
        StandIns.signIn();
    }

    static ShareActivity start(int type, int position, String shareTo, int sort, int total) {
        ShareDataParcelable data = new ShareDataParcelable();
        data.setType(type);
        data.setPosition(position);
        data.setShareTo(shareTo);
        // 1800 seconds is what the run card formats as 00:30:00, checked in the first test.
        data.setSecond(1800);
        data.setSort(sort);
        data.setTotal(total);
        data.setCity("全国");
        // The extra key has to match the one ShareActivity reads; the parcelable carries every
        // card field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("share_date", data);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** a picture file of the given size, as the camera or the crop program would leave it */
    public static File picture(File file, int width, int height) throws Exception {
        // Creates the parent folders, since a path such as xqiao under external storage may not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap saved as PNG; only its size matters, because the width later
            // tells the shown picture apart.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void sharesTheRunCardWithAPhotoFromTheAlbumToTheChosenPlace() throws Exception {
        List<BaseReq> sent = recordWeChat();
        final ShareActivity activity = start(4, 2, "share_circle", 0, 0);
        // The card text and nickname are filled asynchronously, so both are waited for before any
        // label is read.
        waitUntil(() -> "跑步达人".equals(text(activity, R.id.tv_share_content)) && !text(activity, R.id.tv_share_nickname).isEmpty());
        assertEquals("用时 00:30:00", text(activity, R.id.tv_share_persist));

        // the camera button asks for the camera and storage, then offers the album or the camera
        click(activity.findViewById(R.id.iv_share_camera));
        // The first requested permission is the camera; Robolectric shows no dialog, so the grant
        // is applied to the application and the callback is replayed by hand.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {granted, granted, granted});
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dialog is the album, as the ACTION_PICK check below confirms.
        choose.getListView().performItemClick(null, 0, 0);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());

        // the album's picture goes to the crop program, whose result becomes the card's picture
        Uri chosen = Uri.fromFile(picture(new File(activity.getCacheDir(), "album.png"), 80, 60));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(chosen, crop.getData());
        // The crop output is a content URI from FileProvider, which is why setUp clears the root
        // cache.
        assertEquals("content", ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The crop output is written to the path the activity reads, and the result comes back
        // with no data intent, so the activity must load the file itself.
        picture(new File(Environment.getExternalStorageDirectory(), "xqiao/crop.jpg"), 72, 54);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_share_img_big)).getDrawable()).getBitmap();
        // Width 72 shows the crop file is displayed, not the 80-wide album picture.
        assertEquals(72, shown.getWidth());

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // share_circle selected the timeline scene, so exactly one request must reach the proxy,
        // with WXSceneTimeline.
        assertEquals(1, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(0)).scene);
    }

    @Test
    public void aRankCardShowsThePlaceInTheTopHundredAndElseTheShareBeaten() throws Exception {
        // Sort 3 of 120 is inside the top hundred, so the card shows the place itself, 3.
        final ShareActivity top = start(0, 4, null, 3, 120);
        waitUntil(() -> "3".equals(text(top, R.id.tv_share_rank_beat_data)));
        assertEquals("全国排名第", text(top, R.id.tv_share_rank_beat));
        assertEquals("坚持就是胜利", text(top, R.id.tv_share_content));

        // Sort 150 of 200 is outside the top hundred, so the card shows the share beaten: (200 -
        // 150) / 200 = 25 percent.
        final ShareActivity beyond = start(2, 6, null, 150, 200);
        waitUntil(() -> "25".equals(text(beyond, R.id.tv_share_rank_beat_data)));
        assertEquals("击败了", text(beyond, R.id.tv_share_rank_beat));
    }
}
