/*
 * Covers start-up, login, the home feed and the run button on a 360 by 1400 dp screen. setUp
 * starts only the server from StandIns; the run-button test also creates a StandInTreadmill and
 * keeps it in mTreadmill so tearDown can stop it. Taps and clicks reuse the helpers of
 * ContentScreensTest and ShareActivityTest, and next() takes the next activity an activity started
 * off Robolectric's queue and returns its component.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static com.fenlatia.xqiao.feature.activity.ContentScreensTest.tap;
import static com.fenlatia.xqiao.feature.share.ShareActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.login.LoginActivity;
import com.fenlatia.xqiao.model.db.DbConnectedTreadmill;
import com.fenlatia.xqiao.model.parcelable.DeviceInfoParcelable;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import example.StartApp;
import standin.treadmill.StandInTreadmill;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private StandInTreadmill mTreadmill;

    @Before
    public void setUp() throws Exception {
        // Signing in is left to each test, because the first test has to begin without a token.
        StandIns.server();
    }

    @After
    public void tearDown() {
        // Only the run-button test creates a treadmill, so in the other tests mTreadmill is still
        // null here.
        if (mTreadmill != null) {
            mTreadmill.stop();
        }
    }

    private static ComponentName next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    @Test
    public void startOpensLoginWithoutATokenAndHomeWithOne() throws Exception {
        // The splash finishes either way; the intent it started is used to build LoginActivity,
        // which has no token to act on and so stays open.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertFalse(login.isFinishing());

        StandIns.signIn();
        // After signing in, a new login screen must finish at once and forward to MainActivity.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), next(login).getClassName());
    }

    @Test
    public void weChatLoginOpensHomeAndWorksAgainAfterLogOut() throws Exception {
        // Two users in turn show that logging out leaves nothing behind that blocks the next
        // WeChat login.
        for (String user : new String[]{"wechat-a", "wechat-b"}) {
            final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // WXEntryActivity receives the intent from StartApp.weChatLogin for that user, and the
            // login screen that is already open must then finish.
            Robolectric.buildActivity(WXEntryActivity.class, StartApp.weChatLogin(user)).setup();
            waitUntil(login::isFinishing);
            assertEquals(MainActivity.class.getName(), next(login).getClassName());
            assertFalse(SharedPreferenceUtil.getToken().isEmpty());
            assertTrue(SharedPreferenceUtil.getUserId() > 0);

            // After logout the token reads empty, and LoginActivity has been started on the
            // application, which is why the application's queue of started activities is read.
            AppUtils.logout();
            assertEquals("", SharedPreferenceUtil.getToken());
            assertEquals(LoginActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeFeedLikesPlaysAndLoadsMore() throws Exception {
        StandIns.signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = main.findViewById(R.id.rv_main);
        // Rows 0 and 1 are both used below, so the wait holds until a view holder exists for
        // position 1.
        waitUntil(() -> feed.getChildCount() > 1 && feed.findViewHolderForAdapterPosition(1) != null);

        // 赞
        TextView likes = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_main_likes);
        assertEquals("15", likes.getText().toString());
        // Liking article 101 must record it in Realm and raise the shown count from 15 to 16; the
        // wait needs both.
        tap(feed, feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_main_likes));
        waitUntil(() -> RealmHelper.isArticlePraised(101) && "16".equals(((TextView) feed.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_item_main_likes)).getText().toString()));

        // 音频，然后视频让音频暂停
        String audio = "http://127.0.0.1:18088/media/audio/102.mp3";
        // ShadowMediaPlayer must have media info for this data source before the app prepares it;
        // 60000 is the duration in ms and 0 the preparation delay.
        DataSource source = DataSource.toDataSource(main, Uri.parse(audio));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(feed, feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_main_audio));
        // The player is a private field of MainActivity, so reflection reads mMediaPlayer to get
        // its shadow.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) field.get(main));
        assertEquals(source, player.getDataSource());
        assertTrue(player.isReallyPlaying());
        // Tapping the video in row 0 must pause the audio started from row 1.
        tap(feed, feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_view));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        // 列表到底时加载下一页：服务器每页 3 篇，共 4 篇
        waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) feed.getAdapter()).getData().size() == 4);
    }

    private void wifi() {
        // Robolectric reports a connected Wi-Fi network, so the run button can look for the last
        // treadmill on it.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @Test
    public void runButtonTakesTheFirstUseTheSearchOrTheLastTreadmill() throws Exception {
        StandIns.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press after signing in goes to FirstUseActivity and clears the first-use flag.
        click(main.findViewById(R.id.iv_main_run));
        assertEquals(FirstUseActivity.class.getName(), next(main).getClassName());
        assertFalse(SharedPreferenceUtil.getFirstUse());

        // With a connected treadmill stored in Realm but no last MAC saved yet, the run button
        // must open the device search instead.
        RealmHelper.copyToRealmOrUpdate(new DbConnectedTreadmill(StandInTreadmill.MAC));
        click(main.findViewById(R.id.iv_main_run));
        assertEquals(DeviceSearchActivity.class.getName(), next(main).getClassName());

        // 上次连接的跑步机在 WIFI 上：直接连接
        SharedPreferenceUtil.putLastMac(StandInTreadmill.MAC);
        SharedPreferenceUtil.putLastDeviceName("客厅");
        wifi();
        mTreadmill = new StandInTreadmill(50);
        mTreadmill.start();
        final MainActivity home = main;
        click(main.findViewById(R.id.iv_main_run));
        // Connecting is asynchronous, so the wait only peeks at the queue; getNextStartedActivity
        // below then takes the intent off it.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent connect = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), connect.getComponent().getClassName());
        DeviceInfoParcelable device = connect.getParcelableExtra("par_extra");
        assertEquals("127.0.0.1", device.getIp());
        assertEquals("客厅", device.getName());
    }
}
