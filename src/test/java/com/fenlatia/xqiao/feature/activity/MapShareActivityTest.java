/*
 * Checks that MapShareActivity shows a finished run on its route with its details, and that its
 * share menu sends a picture to a WeChat friend. The run's parcel is written by hand and read back
 * through the CREATOR, and the screen is opened from the intent actionStart builds. The test waits
 * for the route polyline and the share text, then checks the labels, the route's end points and
 * the camera target. The WeChat recording list is set up first, so the share request is captured.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcel;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.feature.share.ShareActivityTest;
import com.fenlatia.xqiao.model.parcelable.ImitateRunShareDataParcelable;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapShareActivityTest {

    /** a finished map run from 天安门广场 to 故宫, to be shared with a WeChat friend (shareTo 1) */
    private static ImitateRunShareDataParcelable run() {
        // Fields are written in exactly the order createFromParcel reads them: five strings, the
        // start name with its latitude and longitude, the end name with its latitude and
        // longitude, then an int. Reordering any of them shifts every later read.
        Parcel parcel = Parcel.obtain();
        // Of these five strings, only the first, "1.25", and the last, "00:12:30", are checked on
        // screen.
        for (String value : new String[] {"1.25", "6.0", "120", "80", "00:12:30"}) {
            parcel.writeString(value);
        }
        parcel.writeString("天安门广场");
        parcel.writeDouble(39.9055);
        parcel.writeDouble(116.3976);
        parcel.writeString("故宫");
        parcel.writeDouble(39.9163);
        parcel.writeDouble(116.3972);
        parcel.writeInt(1);
        // The position must be rewound to 0; otherwise the reader would start after the last value
        // written.
        parcel.setDataPosition(0);
        return ImitateRunShareDataParcelable.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void showsTheRunOnItsRouteAndSharesTheCardWithAFriend() throws Exception {
        StandIns.signIn();
        // The list collects each request the app sends to WeChat, so the share can be checked
        // without the WeChat app.
        List<BaseReq> sent = ShareActivityTest.recordWeChat();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapShareActivity.actionStart(host, run());
        MapShareActivity activity = Robolectric.buildActivity(MapShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map_share_view)).getMap();

        // The polyline and the share text appear asynchronously, so the checks below wait for
        // both.
        waitUntil(() -> !map.getPolylines().isEmpty() && ShareActivityTest.text(activity, R.id.tv_run_share_main).contains("跑步达人"));
        assertEquals("起点：天安门广场", ShareActivityTest.text(activity, R.id.tv_map_share_start));
        assertEquals("终点：故宫", ShareActivityTest.text(activity, R.id.tv_map_share_end));
        assertEquals("1.25", ShareActivityTest.text(activity, R.id.tv_map_share_mileage));
        assertEquals("00:12:30", ShareActivityTest.text(activity, R.id.tv_map_share_duration));
        // The text line ends with the "同学" suffix.
        assertTrue(ShareActivityTest.text(activity, R.id.tv_run_share_time).endsWith("同学"));
        // the walk from the start to the end, framed by the camera
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(new LatLng(39.9055, 116.3976), route.get(0));
        assertEquals(new LatLng(39.9163, 116.3972), route.get(route.size() - 1));
        // 39.9109 is the midpoint of the start and end latitudes: (39.9055 + 39.9163) / 2.
        assertEquals(39.9109, map.getCameraPosition().target.latitude, 1e-6);

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        waitUntil(() -> sent.size() == 1);
        SendMessageToWX.Req request = (SendMessageToWX.Req) sent.get(0);
        // The session scene matches the friend target written into the parcel.
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        // The card is sent as an image object, not as text or a link.
        assertTrue(request.message.mediaObject instanceof WXImageObject);
    }
}
