/*
 * Drives the imitate-run fragment inside a bare FragmentActivity under Robolectric, with location
 * and storage permissions granted before each test. One test feeds a GPS fix and picks the end
 * point through a real LocationSearchActivity whose result is handed back to the host. It then
 * checks the drawn route, the distance label, the Realm record written by the run button and the
 * saved map image. The other test seeds a DbLastImitateRun with a far end and checks that the
 * fragment restores it but refuses to start the run. Views are read and clicked through
 * ShareActivityTest's static helpers.
 */
package com.fenlatia.xqiao.feature.fragment;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.feature.activity.ImitateRunActivity;
import com.fenlatia.xqiao.feature.activity.LocationSearchActivity;
import com.fenlatia.xqiao.feature.share.ShareActivityTest;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ImitateRunFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Granted on the application before any fragment exists, so the fragment's location and
        // storage checks pass with no permission dialog.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** the fragment in an activity of its own, added to a container as ModeChooseActivity adds it */
    private static FragmentActivity host() {
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment at once and its views exist when host() returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ImitateRunFragment(), "imitate").commitNow();
        return host;
    }

    private static int distance(FragmentActivity host) {
        // Strips every non-digit from the label, so a text such as "全程 1203 米" yields 1203; a
        // label with no digits would make parseInt throw.
        return Integer.parseInt(ShareActivityTest.text(host, R.id.tv_imitate_run_distance).replaceAll("\\D", ""));
    }

    /** Picks the end on the search screen the fragment opens: type, then tap the first tip. */
    private static void searchEnd(FragmentActivity host, String keyword) throws Exception {
        ShareActivityTest.click(host.findViewById(R.id.tv_imitate_run_end_point));
        // The fragment must have started the search for a result; this request is reused below
        // both to build the search screen and to route its result back.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LocationSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("北京市", asked.intent.getStringExtra("current_city"));

        // Built from the very intent the fragment sent, so the search screen receives the same
        // current_city extra.
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.edtTxt_search_location)).setText(keyword);
        RecyclerView tips = search.findViewById(R.id.rv_search_result);
        // Tips arrive asynchronously after the text changes; tapping before the adapter has items
        // would find no child to tap.
        waitUntil(() -> tips.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, and Robolectric
        // does no layout pass on its own; an 800 by 480 pass gives getChildAt(0) a real row.
        tips.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        tips.layout(0, 0, 800, 480);
        View first = tips.getChildAt(0);
        assertEquals("北京市东城区", ((TextView) first.findViewById(R.id.tv_item_search_district)).getText().toString());
        // A down followed by an up at the centre of the first row is what the list's touch
        // handling reads as a tap on that item.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tips.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, first.getWidth() / 2f, first.getHeight() / 2f, 0));
        }
        assertTrue(search.isFinishing());
        // Feeds the search screen's result code and intent to the host as onActivityResult would,
        // which is how the fragment learns the chosen end.
        shadowOf(host).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Clears the queue of started activities, so a later getNextStartedActivity sees only what
        // the run button starts.
        shadowOf(host).clearNextStartedActivities();
    }

    @Test
    public void choosesTheEndBySearchShowsTheWalkAndOpensTheRun() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9055);
        here.setLongitude(116.3976);
        here.setTime(System.currentTimeMillis());
        // Simulated before host() is called, so the fragment's first fix is already available and
        // resolves to the start address waited for below.
        shadowOf((LocationManager) mApp.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(here);

        FragmentActivity host = host();
        waitUntil(() -> "天安门广场".equals(ShareActivityTest.text(host, R.id.tv_imitate_run_start_point)));
        searchEnd(host, "故宫");
        assertEquals("故宫博物院", ShareActivityTest.text(host, R.id.tv_imitate_run_end_point));

        AMap map = ((TextureMapView) host.findViewById(R.id.map_view)).getMap();
        waitUntil(() -> !map.getPolylines().isEmpty());
        float[] metres = new float[1];
        // The straight-line distance between the start fix and the expected end coordinates; the
        // label's number must lie within 2 metres of it.
        Location.distanceBetween(39.9055, 116.3976, 39.9163, 116.3972, metres);
        assertEquals(metres[0], distance(host), 2);
        assertEquals("全程 " + distance(host) + " 米", ShareActivityTest.text(host, R.id.tv_imitate_run_distance));

        ShareActivityTest.click(host.findViewById(R.id.btn_imitate_run_run));
        // The record can be read straight after the click, so the run button writes the route
        // before the next screen opens.
        DbLastImitateRun saved = Realm.getDefaultInstance().where(DbLastImitateRun.class).findFirst();
        assertEquals("故宫博物院", saved.getEnd_addr());
        assertEquals(distance(host), saved.getDistance());
        assertEquals("北京市", saved.getCity());
        // The run screen starts some time after the click, so the test waits for it rather than
        // reading the queue at once.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(ImitateRunActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A non-empty share_map.png in the xqiao folder of external storage shows the map snapshot
        // was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xqiao/share_map.png").length() > 0);
    }

    @Test
    public void aSavedRouteComesBackAndACourseOver50KmIsNotRun() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // No distance is set, so the record holds the int default 0 and any save by the run button
        // would change it.
        DbLastImitateRun far = new DbLastImitateRun();
        far.setStart_addr("天安门广场");
        far.setStart_latitude(39.9055);
        far.setStart_longitude(116.3976);
        far.setEnd_addr("慕田峪长城");
        far.setEnd_latitude(40.4319);
        far.setEnd_longitude(116.5704);
        far.setCity("北京市");
        realm.copyToRealm(far);
        realm.commitTransaction();

        FragmentActivity host = host();
        assertEquals("慕田峪长城", ShareActivityTest.text(host, R.id.tv_imitate_run_end_point));
        // The restored route is computed asynchronously; waiting until the label passes 50000
        // metres ensures the click below meets the over-limit distance.
        waitUntil(() -> distance(host) > 50000);

        ShareActivityTest.click(host.findViewById(R.id.btn_imitate_run_run));
        // Past 50 km the button shows this toast, starts no screen and leaves the stored distance
        // at 0.
        assertEquals(mApp.getString(R.string.fragment_imitate_max_support), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(0, realm.where(DbLastImitateRun.class).findFirst().getDistance()); // nothing saved
    }
}
