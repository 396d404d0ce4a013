/*
 * Takes a day-rank share from ShareBackgroundActivity through a camera photo and its crop to
 * SharePreviewActivity, and on to a WeChat send. The test signs in, records a run with 3200
 * mileage and 120 calories through RankingActivityTest.run, and grants camera and storage
 * permissions. It then starts the background screen from a plain Activity. Each later screen is
 * built from the intent the screen before it started. The camera and crop results come back
 * through receiveResult after ShareActivityTest.picture has written the file each step reads.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.feature.share.ShareActivityTest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareBackgroundActivityTest {

    @Test
    public void aPhotoFromTheCameraBecomesTheBackgroundOfTheRankPreview() throws Exception {
        ShareActivityTest.forgetFileProviderRoots();
        StandIns.signIn();
        RankingActivityTest.run("{\"mileage\":3200,\"calorie\":120}");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The 3 passed here is the rank that the preview later shows in its header.
        ShareBackgroundActivity.actionStart(from, SharePreviewActivity.POSITION_DAY_RANK,
                ShareBackgroundActivity.TYPE_DAY, 3, 120, "全国", null);
        final ShareBackgroundActivity background = Robolectric.buildActivity(ShareBackgroundActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The mileage arrives asynchronously; the camera step waits until the screen shows it.
        waitUntil(() -> "3200".equals(ShareActivityTest.text(background, R.id.tv_run_share_six_total_mileage)));

        // the camera's photo goes to the crop program; its result is the background
        ShareActivityTest.click(background.findViewById(R.id.fl_run_share_camera));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(background).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's URI is kept so the crop request can be checked against it.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's file must exist under external storage before its result is delivered.
        ShareActivityTest.picture(new File(Environment.getExternalStorageDirectory(), "xqiao/camera.jpg"), 90, 120);
        shadowOf(background).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(background).getNextStartedActivity();
        // The crop works on the same URI the camera was told to write.
        assertEquals(photo, crop.getData());
        ShareActivityTest.picture(new File(Environment.getExternalStorageDirectory(), "xqiao/crop.jpg"), 60, 80);
        // The crop result loads the background and hides the camera prompt with INVISIBLE.
        shadowOf(background).receiveResult(crop, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) background.findViewById(R.id.iv_run_share_background)).getDrawable());
        assertEquals(View.INVISIBLE, background.findViewById(R.id.ll_run_share_camera).getVisibility());

        ShareActivityTest.click(background.findViewById(R.id.tv_run_share_confirm));
        final SharePreviewActivity preview = Robolectric.buildActivity(SharePreviewActivity.class,
                shadowOf(background).getNextStartedActivity()).setup().get();
        // The preview fills its content asynchronously and shows it only when ready.
        waitUntil(() -> preview.findViewById(R.id.ll_share_preview_content).getVisibility() == View.VISIBLE);
        assertEquals("3", ShareActivityTest.text(preview, R.id.tv_share_preview_header_rank));
        assertEquals("3200", ShareActivityTest.text(preview, R.id.tv_share_bottom_six_mileage));
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_share_preview_background)).getDrawable());

        // sharing asks where to: a friend
        List<BaseReq> sent = ShareActivityTest.recordWeChat();
        shadowOf(preview).clickMenuItem(R.id.menu_share);
        // The idle lets the share dialog appear before its friend icon is looked up.
        ShadowLooper.idleMainLooper();
        ShareActivityTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_friend));
        // WXSceneSession is the chat scene, so the friend icon sends to a chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) sent.get(0)).scene);
    }
}
