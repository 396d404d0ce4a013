package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.http.CheckMacBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TreadmillScreensTest {

    @Test
    public void myTreadmillRenamesATreadmillAndDeletesIt() throws Exception {
        StandIns.signIn();
        DbDeviceInfo device = new DbDeviceInfo();
        device.setMac("0a0b0c0d0e0f");
        device.setName("小乔跑步机");
        RealmHelper.copyToRealmOrUpdate(device);
        MyTreadmillActivity screen = Robolectric.buildActivity(MyTreadmillActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_my_treadmill);

        tap(list, row(list), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTxt_device_name_input_name)).setText("客厅的跑步机");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "客厅的跑步机".equals(((TextView) row(list)).getText().toString()));
        CheckMacBody check = new CheckMacBody();
        check.setMac("0a0b0c0d0e0f");
        assertEquals("客厅的跑步机", RetrofitHelper.getInstance().getApiService().macCheck(check)
                .execute().body().getData().getNickname());

        // 长按删除
        tap(list, row(list), 1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, RealmHelper.findDeviceInfos().size());
        assertEquals(screen.getString(R.string.recycler_no_data), ((TextView) row(list)).getText().toString());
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
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + heldMs, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
