/*
 * Runs the treadmill run screens under Robolectric against a StandInTreadmill listening on the
 * loopback host, starting from the mode choice. setUp signs in, starts the treadmill, stores its
 * host and opens the shared TcpClient session with mSession as listener, then waits for onConnect.
 * tearDown destroys each screen in mScreens, gives the listener back to mSession and waits for
 * onDisconnect before it stops the treadmill, so each test starts on a fresh session. The tests
 * open each screen from the intent the screen before it started. They drive it through turn, tap,
 * layout, shown and find, then check Realm, the preferences and the server's API.
 */
package com.fenlatia.xqiao.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.fragment.CoachModeFragment;
import com.fenlatia.xqiao.feature.fragment.FreeModeFragment;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.http.UserBean;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.view.HorizontalNumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import standin.treadmill.StandInTreadmill;

/** The runs on the treadmill, from the mode choice as ConnectActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class RunsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    // one second of a run takes 5 ms
    private final StandInTreadmill mTreadmill = new StandInTreadmill(5);
    /**
     * Holds every controller the tests build, so tearDown can pause, stop and destroy them;
     * modeChoiceRecreatedKeepsOneFragmentATab recreates the one at index 0.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    // the session as the test sees it when no screen listens: true once connected, false once closed
    private Boolean mConnected;
    /**
     * Only connect and disconnect change mConnected; a failed connect or an incoming frame leaves
     * it as it was, so setUp keeps waiting.
     */
    private final TcpCallback mSession = new TcpCallback() {
        @Override
        public void onConnect(boolean reconnect) {
            mConnected = true;
        }

        @Override
        public void onDisconnect() {
            mConnected = false;
        }

        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onReceived(int type, int[] data) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Signing in comes first, since the screens and the server calls in the tests need a user.
        StandIns.signIn();
        // Announcing stays off because the session below connects to the stored host directly,
        // with no search.
        mTreadmill.setAnnouncing(false);
        mTreadmill.start();
        // ConnectActivity keeps the treadmill's address and leaves the session open for the run screens
        SharedPreferenceUtil.putHost("127.0.0.1");
        // The listener is set before connect so that onConnect reaches mSession and not a listener
        // left by another test.
        TcpClient.getInstance().setOnMessageRecListener(mSession);
        // The host is read back from the preferences so the session connects to the value the
        // screens will find there.
        TcpClient.getInstance().connect(SharedPreferenceUtil.getHost(), Port.TCP);
        // mConnected is null until the first callback; Boolean.TRUE.equals handles that null and
        // waits for true only.
        StandIns.waitUntil(() -> Boolean.TRUE.equals(mConnected));
    }

    @After
    public void tearDown() throws Exception {
        // Screens go first, since a live screen may still be the session's listener and would
        // otherwise take the disconnect callback.
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        // the next test's session starts once this one is closed
        TcpClient.getInstance().setOnMessageRecListener(mSession);
        // disconnectAll ends the session; the wait below lasts until onDisconnect has reached
        // mSession.
        TcpClient.getInstance().disconnectAll();
        StandIns.waitUntil(() -> Boolean.FALSE.equals(mConnected));
        // The treadmill stops last, after the client has closed its side.
        mTreadmill.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume with the given intent, so its
        // views exist on return.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(screen);
        return screen.get();
    }

    /** The mode choice as ConnectActivity opens it: -1 to choose, or the mode of a run to resume. */
    private ModeChooseActivity modeChoose(int mode) {
        return open(ModeChooseActivity.class, new Intent(mApp, ModeChooseActivity.class).putExtra("run_mode", mode));
    }

    /** The dialog shown with this message, or null. */
    private static Dialog shown(String message) {
        // Returns the first matching shown dialog in ShadowDialog's order; dialogs with no
        // android.R.id.message view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** Turns the picker by whole items, the way a swipe ends: it settles and reports the item in the middle. */
    private static void turn(HorizontalNumberPicker picker, int items) {
        // The distance is a count of items times the first child's width, so every item must be as
        // wide as child 0; a negative count turns backwards.
        picker.smoothScrollBy(items * picker.getChildAt(0).getWidth(), 0);
        // A second of main-looper time lets the smooth scroll and its settling finish before
        // getSelected is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String text(Activity screen, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void freeRunIsSetRunAndResumedFromTheLastSettings() throws Exception {
        // -1 asks for a choice, so no run is resumed.
        ModeChooseActivity modes = modeChoose(-1);
        modes.findViewById(R.id.rb_mode_choose_free_run).performClick();
        // The idle lets the free-mode fragment attach, so its pickers can be found below.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 3 km/h and 20 min at first: 8 km/h, 5 min
        turn(modes.findViewById(R.id.hnp_free_mode_speed), 5);
        // Five items from 3 km/h gives 8, so there is one km/h per item; three items back from 20
        // min gives 5, so there are 5 min per item.
        turn(modes.findViewById(R.id.hnp_free_mode_time), -3);
        // distance and calories follow: 0.67 km in 0.5 km steps is 0.5, 41 kcal in 50 kcal steps is 50
        assertEquals(1, ((HorizontalNumberPicker) modes.findViewById(R.id.hnp_free_mode_distance)).getSelected());
        assertEquals(1, ((HorizontalNumberPicker) modes.findViewById(R.id.hnp_free_mode_calorie)).getSelected());
        modes.findViewById(R.id.tv_free_run_confirm).performClick();

        // Confirming starts RunActivity in mode 0, the same mode the mode choice later gets for a
        // free run to resume.
        assertEquals(0, shadowOf(modes).getNextStartedActivity().getIntExtra(RunActivity.RUN_MODE, -1));
        // findFirst expects exactly the row saved by the confirm; speed and time are stored as
        // whole km/h and minutes.
        DbLastFreeRun saved = Realm.getDefaultInstance().where(DbLastFreeRun.class).findFirst();
        assertEquals(8, saved.getSpeed());
        assertEquals(5, saved.getTime());

        // next time: the session finds the free run to resume
        ModeChooseActivity resume = modeChoose(0);
        // Two seconds let the mode choice go on by itself to RunActivity; its intent is read next.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RunActivity run = open(RunActivity.class, shadowOf(resume).getNextStartedActivity());
        run.findViewById(R.id.iv_start_run).performClick();
        // the speed follows 5 s after the start
        ShadowSystemClock.advanceBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // The speed comes from the treadmill over TCP on another thread, so the test polls; it
        // shows one decimal, as "8.0".
        StandIns.waitUntil(() -> text(run, R.id.tv_run_speed).equals("8.0"));
        // the treadmill stops at the time set, and the screen offers to share the run
        StandIns.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_run_weixin_friend) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The time shown stops at exactly the 5 min set; at 5 ms per run second, 300 s of run take
        // about 1.5 s.
        assertEquals("00:05:00", text(run, R.id.tv_time_value));
        assertNotEquals("0.00", text(run, R.id.tv_run_mileage));
    }

    @Test
    public void freeRunKeepsATimeOfMoreThanFiftyMinutesChosenLastTime() throws Exception {
        // Index 10 counts 5 min per item from 5 min at index 0: 5 + 10 × 5 = 55, matching the time
        // step found in the test above.
        SharedPreferenceUtil.putFreeModeTime(10); // 55 min
        ModeChooseActivity modes = modeChoose(-1);
        modes.findViewById(R.id.rb_mode_choose_free_run).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        modes.findViewById(R.id.tv_free_run_confirm).performClick();

        // The saved time is the one from the preferences, even though it is beyond fifty minutes.
        assertEquals(55, Realm.getDefaultInstance().where(DbLastFreeRun.class).findFirst().getTime());
    }

    @Test
    public void modeChoiceRecreatedKeepsOneFragmentATab() throws Exception {
        modeChoose(-1).findViewById(R.id.rb_mode_choose_free_run).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // recreate() hands back the same controller, now holding a new activity, so the views are
        // looked up on that new screen.
        ModeChooseActivity modes = (ModeChooseActivity) mScreens.get(0).recreate().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Switching tabs after the recreate is what could add a second copy of a tab's fragment.
        modes.findViewById(R.id.rb_mode_choose_coach_mode).performClick();
        modes.findViewById(R.id.rb_mode_choose_free_run).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : modes.getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass());
        }
        // Exactly two fragments, one of each type, means the recreated screen reused its fragments
        // and did not add new ones.
        assertEquals(2, shown.size());
        assertTrue(shown.contains(CoachModeFragment.class) && shown.contains(FreeModeFragment.class));
    }

    @Test
    public void coachRunRunsTheChosenPlansStagesToTheEnd() throws Exception {
        ModeChooseActivity modes = modeChoose(-1);
        RecyclerView plans = modes.findViewById(R.id.rv_coach_mode);
        // The plans load asynchronously; the tap below needs all three rows in place.
        StandIns.waitUntil(() -> plans.getAdapter().getItemCount() == 3);
        tap(plans, 0); // 入门:5公里, day 1: 5 min at 5 km/h, 10 min at 7 km/h
        // The tap starts RunActivity only after the plan is loaded, so the test waits for the
        // started intent.
        StandIns.waitUntil(() -> shadowOf(modes).peekNextStartedActivity() != null);
        RunActivity run = open(RunActivity.class, shadowOf(modes).getNextStartedActivity());
        // The day line reads day 1 of the plan's 3 days.
        assertEquals(mApp.getString(R.string.coach_day_index, 1, 3), text(run, R.id.tv_index_day));

        run.findViewById(R.id.iv_start_run).performClick();
        RecyclerView stages = run.findViewById(R.id.rv_run_list);
        // 7.0 is the speed of the second stage, so the run has passed the first one.
        StandIns.waitUntil(() -> text(run, R.id.tv_run_speed).equals("7.0"));
        // The finish dialog is found by its message among all the shown dialogs.
        StandIns.waitUntil(() -> shown(mApp.getString(R.string.run_current_plan_finish)) != null);
        // the second stage is the one shown as running
        layout(stages);
        // The running stage's text is white; child 1 is the second stage once the list is laid
        // out.
        assertEquals(ContextCompat.getColor(mApp, R.color.app_white),
                ((TextView) stages.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void planDayDetailListsTheDayAndStartsIt() throws Exception {
        // The stored day index 2 is the day the detail screen shows and records.
        SharedPreferenceUtil.putCurrentPlanDayIndex(2);
        ActivityController<RunInfoActivity> screen = Robolectric.buildActivity(RunInfoActivity.class,
                new Intent(mApp, RunInfoActivity.class).putExtra("plan_name", "入门:5公里").putExtra("plan_id", 1)).setup();
        // This controller is added to mScreens by hand, as open would do, so tearDown destroys it.
        mScreens.add(screen);
        RunInfoActivity info = screen.get();
        RecyclerView stages = info.findViewById(R.id.rv_run_info_list);
        RecyclerView days = info.findViewById(R.id.rv_run_info_date);
        // Days load asynchronously; the checks below run once all three are listed.
        StandIns.waitUntil(() -> days.getAdapter().getItemCount() == 3);
        // The colon in the plan name becomes a line break on screen, while DbLastPlanRun stores
        // the name with the colon removed.
        assertEquals("入门\n5公里", text(info, R.id.tv_run_info_name));
        // Day 2 of this plan has two stages.
        assertEquals(2, stages.getAdapter().getItemCount());
        DbLastPlanRun last = Realm.getDefaultInstance().where(DbLastPlanRun.class).findFirst();
        assertEquals(2, last.getLastRunDayIndex());
        assertEquals("入门5公里", last.getLastPlanName());

        info.findViewById(R.id.btn_run_info_confirm).performClick();
        // The confirm starts RunActivity with mode 33 and finishes the detail screen.
        assertEquals(33, shadowOf(info).getNextStartedActivity().getIntExtra(RunActivity.RUN_MODE, -1));
        assertTrue(info.isFinishing());
    }

    @Test
    public void personalInfoAskedForByTheCoachIsLocatedPickedAndSaved() throws Exception {
        // Location permission lets the profile screen work out the zone from the position set on
        // the next line.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RankingActivityTest.locateAt(22.5431, 114.0579); // 深圳市民中心
        ModeChooseActivity modes = modeChoose(-1);
        // a new user has no weight yet: the coach asks for it
        String ask = mApp.getString(R.string.mode_choose_dialog_message);
        StandIns.waitUntil(() -> shown(ask) != null);
        ((AlertDialog) shown(ask)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, shadowOf(modes).getNextStartedActivity());
        // the profile is incomplete: the zone comes from the location
        StandIns.waitUntil(() -> text(info, R.id.tv_personal_info_zone).equals("广东省深圳市"));

        // the user picks 上海市 in the area picker instead
        info.findViewById(R.id.ll_personal_info_zone).performClick();
        // The area picker is searched from its dialog's decor view, since it has no id known here.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(1);
        ArrayList<View> submit = new ArrayList<>();
        // The submit button is found by its app_enter text, and the first match is clicked.
        picker.findViewsWithText(submit, mApp.getString(R.string.app_enter), View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        // Province and city are both 上海市, so the zone reads the name twice.
        assertEquals("上海市上海市", text(info, R.id.tv_personal_info_zone));
        ShadowLooper.idleMainLooper(); // Butter Knife takes the next click once the last one is through
        info.findViewById(R.id.btn_personal_info_submit).performClick();

        StandIns.waitUntil(info::isFinishing);
        // execute() calls the API synchronously and reads the saved profile back from the server.
        UserBean.DataBean saved = RetrofitHelper.getInstance().getApiService().user().execute().body().getData();
        assertEquals(2, saved.getCity_id());
        // Weight and height come back as 45 and 160 even though the test never changed them.
        assertEquals(45, saved.getWeight());
        assertEquals(160, saved.getHeight());
        // The city id is kept in the preferences as well as on the server.
        assertEquals(2, SharedPreferenceUtil.getCityId());

        // the profile is complete now: a new weight is saved in the same place
        PersonalInfoActivity again = open(PersonalInfoActivity.class, new Intent(mApp, PersonalInfoActivity.class));
        StandIns.waitUntil(() -> text(again, R.id.tv_personal_info_zone).equals("上海市上海市"));
        // Five items from 45 kg gives 50, so the weight picker steps by one kg.
        turn(again.findViewById(R.id.hnp_personal_info_weight), 5);
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.btn_personal_info_submit).performClick();
        StandIns.waitUntil(again::isFinishing);
        assertEquals(50, RetrofitHelper.getInstance().getApiService().user().execute().body().getData().getWeight());
    }

    /** The first view of this type in the tree. */
    private static View find(View view, Class<?> type) {
        // Depth-first and preorder: the view itself is checked before its children, and the first
        // match wins; null if none.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        // Exact 800 × 400 measure and layout make the list create its rows with real sizes, so
        // getChildAt and getWidth have values to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 400);
    }

    /** Taps the list's item the way a finger does: down and up on the list. */
    private static void tap(RecyclerView list, int position) {
        layout(list);
        // position indexes the rows laid out now, which is the adapter position only while the
        // list is scrolled to the top.
        View item = list.getChildAt(position);
        Rect rect = new Rect(0, 0, item.getWidth(), item.getHeight());
        // Converts the item's bounds into the list's coordinates, since the list gets the touch
        // events.
        list.offsetDescendantRectToMyCoords(item, rect);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share event time 0, so the pair reads as a short tap and not a long
            // press.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rect.centerX(), rect.centerY(), 0));
        }
    }
}
