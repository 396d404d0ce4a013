/*
 * Tests RankingActivity's choice of area from the device location and its day, month and
 * persistence lists against a live server. run posts a run as JSON straight to app/run with the
 * signed-in token; PersonalActivityTest uses it too. locateAt feeds a fix to the shadow
 * LocationManager. Setup signs in, posts a 2500 m run and grants location. The tests cover a
 * located city whose ranking lacks the user and the switch to the country, a place whose city has
 * no ranking, and having no location at all.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /** a run of today for the signed-in user, posted as the treadmill screens post it */
    static void run(String json) throws Exception {
        // The system property, when set, overrides the string resource. "app/run" is appended
        // directly, so the base URL must end with "/".
        String url = System.getProperty("xqiao.api.base_url",
                RuntimeEnvironment.getApplication().getString(R.string.api_base_url)) + "app/run";
        // The response is closed at once: only the run recorded on the server matters here.
        new OkHttpClient().newCall(new Request.Builder().url(url).header("Authorization", RetrofitHelper.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    @Before
    public void signInAndRun() throws Exception {
        StandIns.signIn();
        // This run gives the new user a place in the country's rankings.
        run("{\"mileage\":2500,\"calorie\":90}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** the device's last known location, as the system would have it */
    static void locateAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time, as a fresh fix.
        location.setTime(System.currentTimeMillis());
        // The shadow stores this as the provider's last known location and passes it to any
        // listeners.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static String area(RankingActivity activity) {
        // The toolbar menu item's title names the area being ranked.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_rank).getTitle().toString();
    }

    private static String selfRank(RankingActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_ranking_header_self_rank)).getText().toString();
    }

    /**
     * The city of the location first, where the new user has no place; the menu switches to the country,
     * where the user's run ranks (other tests' users run too).
     */
    private static void rankedInTheCountry(final RankingActivity activity, final int list) throws Exception {
        // "--" is the placeholder for the own rank when the user has no place in the list.
        waitUntil(() -> "深圳市".equals(area(activity)) && "--".equals(selfRank(activity)));
        shadowOf(activity).clickMenuItem(R.id.menu_rank);
        // The own rank must be digits only, and the list must hold more than one item.
        waitUntil(() -> "全国".equals(area(activity)) && selfRank(activity).matches("\\d+")
                // the header and the rows of the country's top runners
                && ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void ranksDayMonthAndPersistenceByCityOrCountryAndSharesTheOwnRank() throws Exception {
        locateAt(22.545, 114.06);
        final RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // The screen is checked only after the location lookup has saved its adcode.
        waitUntil(() -> SharedPreferenceUtil.getAdCode() == 440304);
        rankedInTheCountry(activity, R.id.rv_rank_distance_day);

        // Sharing the own rank while the country is selected.
        activity.findViewById(R.id.tv_ranking_header_self_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareDataParcelable data = share.getParcelableExtra("share_date");
        assertEquals(0, data.getType());
        assertEquals(selfRank(activity), String.valueOf(data.getSort()));
        // The city sent is "全国" because the country was the selected area when sharing.
        assertEquals("全国", data.getCity());

        // The helper waits for the city again, so each tab is expected to start ranked by city
        // before the menu switches it to the country.
        activity.findViewById(R.id.rb_ranking_distance_month).performClick();
        rankedInTheCountry(activity, R.id.rv_rank_distance_month);
        activity.findViewById(R.id.rb_ranking_day).performClick();
        rankedInTheCountry(activity, R.id.rv_rank_day);
    }

    @Test
    public void aPlaceWithoutARankedCityIsTold() throws Exception {
        // Here the lookup still saves an adcode, but no city ranking is found and the screen
        // reports it with a toast.
        locateAt(39.9, 116.4);
        Robolectric.buildActivity(RankingActivity.class).setup();
        waitUntil(() -> "获取不到您所在的城市".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(110101, SharedPreferenceUtil.getAdCode());
    }

    @Test
    public void withoutALocationTheCountryIsRanked() throws Exception {
        // No location is simulated, so location fails and the country is ranked directly.
        final RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        waitUntil(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()) && selfRank(activity).matches("\\d+"));
        assertEquals("全国", area(activity));
    }
}
