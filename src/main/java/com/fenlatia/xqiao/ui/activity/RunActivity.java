/*
 * Drives a treadmill workout screen over a shared TCP client. It sends start, stop, status-query,
 * time, speed, user-id and plan commands, and turns the device's type 1 and type 8 replies into
 * header, dialog and statistic updates. Setup in onCreate reads the mode from the launching
 * intent, then loads from Realm either the stored free-run speed and time or the stored plan
 * position; if plan data is missing it falls back to free-run views. The activity is the TCP
 * listener only between onResume and onPause, and each resume queries device status so the screen
 * catches up. Shown totals are pause-time baselines plus the device's counters, and
 * savePauseStatus moves the current values into those baselines when the run is paused from the
 * app, reported paused or in error.
 */
package com.fenlatia.xqiao.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.model.RunDate;
import com.fenlatia.xqiao.model.bean.RunShareDataParcelable;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.DataModel08;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
import com.fenlatia.xqiao.socket.codec.decode.Decode08;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel12;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel13;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel15;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.codec.encode.Encode12;
import com.fenlatia.xqiao.socket.codec.encode.Encode13;
import com.fenlatia.xqiao.socket.codec.encode.Encode15;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.ui.adapter.RunDateAdapter;
import com.fenlatia.xqiao.ui.adapter.RunInfoAdapter;
import com.fenlatia.xqiao.ui.view.RunHeaderView;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.DataFormat;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RunActivity extends BaseActivity implements TcpCallback {

    /**
     * Run modes carried in the RUN_MODE extra; init handles 0, 33 and 35 by name, and 33 is also
     * sent as the plan mode id and compared with the mode the device reports.
     */
    public static final int MODE_FREE_RUN = 0;
    public static final int MODE_FREE_RUN1 = 1;
    public static final int MODE_FREE_RUN2 = 2;
    public static final int MODE_FREE_RUN3 = 3;

    public static final int MODE_PLAN_RUN = 33;
    public static final int MODE_IMITATE_RUN = 35;

    public static final String RUN_MODE = "run_mode";

    /**
     * Power states as found in the device's power field; setView, showData and the type 8 handler
     * branch on them, and mPower holds the latest one.
     */
    public static final int POWER_STOP = 0;
    public static final int POWER_START = 1;
    public static final int POWER_RUNNING = 2;
    public static final int POWER_PAUSE = 3;
    public static final int POWER_ERROR = 4;

    /**
     * Set from the intent in init, and changed to MODE_FREE_RUN when plan data cannot be loaded;
     * playClicked and the device-start sync branch on it.
     */
    private int mMode;

    /**
     * Plan position restored from the stored last plan run: lastRunInfoIndex with ifInfoOver picks
     * the segment index the plan command resumes at, while lastRunDays and lastRunDayIndex build
     * the day strip.
     */
    private int lastPlanId;
    private int lastRunDays;
    private int lastRunDayIndex;
    private String lastPlanName = "";
    private int lastRunInfoIndex;
    private int mPauseSecond;   //接收到cmd 08之后设置
    /**
     * When 1, the plan play button only shows a toast and sends nothing.
     */
    private int ifDayOver;
    private int ifInfoOver;

    /**
     * Free-run settings from the stored last free run; zero, which is also the value when nothing
     * is stored, means the time or speed command is not sent.
     */
    private int mFreeRunSpeed;
    private int mFreeRunTime;

    @BindView(R.id.tv_run_step)
    TextView tvRunStep;
    @BindView(R.id.tv_run_mileage)
    TextView tvRunMileage;
    @BindView(R.id.tv_run_calorie)
    TextView tvRunCalorie;
    @BindView(R.id.tv_run_speed)
    TextView tvRunSpeed;
    @BindView(R.id.tv_run_speed_unit)
    TextView tvRunSpeedUnit;
    @BindView(R.id.tv_run_heart_rate)
    TextView tvRunHeartRate;
    @BindView(R.id.tv_run_heart_rate_unit)
    TextView tvRunHeartRateUnit;
    @BindView(R.id.tv_run_duration)
    TextView tvRunDuration;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.rv_run_list)
    RecyclerView mRvRunList;

    @BindView(R.id.view_simple_run_header)
    RunHeaderView viewSimpleRunHeader;
    @BindView(R.id.rv_run_date)
    RecyclerView rvRunDate;
    @BindView(R.id.ll_run_date)
    LinearLayout llRunDate;
    @BindView(R.id.ll_run_share)
    LinearLayout llRunShare;
    @BindView(R.id.sv_run)
    NestedScrollView svRun;
    @BindView(R.id.iv_run_date_left)
    ImageView ivRunDateLeft;
    @BindView(R.id.iv_run_date_right)
    ImageView ivRunDateRight;
    @BindView(R.id.iv_run_weixin_circle)
    ImageView ivRunWeixinCircle;
    @BindView(R.id.iv_run_weixin_friend)
    ImageView ivRunWeixinFriend;
    @BindView(R.id.iv_run_audio)
    RelativeLayout ivRunAudio;

    private List<String> mList = new ArrayList<>();
    private RealmResults<DbRunInfo> mDbRunInfos; //总共的信息列表
    private int mTimePoint[];
    private DataModel01 mDataModel01;
    private boolean isInit = false;
    private int mCurrentIndex;    //当前已运行到的位置
    private int mDataCount = 0;
    private int mMaxIndex;    //最大数据个数
    /**
     * Only refreshed from running type 1 packets; at 100, start and pause are refused and the
     * start dialog is not shown.
     */
    private int mPercentage;//完成的百分比
    private int mMaxHeartRate = 0;
    private int mMinHeartRate = 0;
    private int mSumHeartRate = 0;
    private int mMaxSpeed = 0;
    private int mMinSpeed = 0;
    private int mSumSpeed = 0;

    /**
     * Mileage, calorie, duration and step add the device's counter to the matching mPause
     * baseline, while speed and heart rate are the latest raw reading.
     */
    private int mMileage = 0;
    private int mSpeed = 0;
    private int mHeartRate = 0;
    private int mCalorie = 0;
    private int mPauseCalorie;
    private int mDuration = 0;
    private int mPauseDuration;
    private int mPauseMileage;
    private int mStep = 0;
    private int mPauseStep;
    private int mPower;
    /**
     * Lets a STOP or PAUSE packet scroll the view down once; cleared there and set again by a
     * RUNNING packet.
     */
    private boolean isFirst = true;
    /**
     * While false, running packets no longer refresh the statistics or mCurrentInfoSecond;
     * startRun and the device-start sync set it, savePauseStatus clears it.
     */
    private boolean isStart = true;  //判断是哪一小节开始跑
    private int mLastPower = 0;
    private int mCurrentInfoSecond;   //一小节跑过的时间
    /**
     * True after the app sends start or the plan, false after a pause request or pause dialog;
     * while false, a running packet with mode index 255 in plan mode makes the app resend the
     * plan.
     */
    private boolean fromApp = false;
    private ProgressDialog mStopProgressDialog;
    private ProgressDialog mStartProgressDialog;
    /**
     * Dismisses both wait dialogs 25 seconds after its last restart, in case the device never
     * reports the expected state.
     */
    private CountDownTimer mDialogCountDownTimer;
    /**
     * Pending delayed speed command for free run; cancelled on each free-run play tap and in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    private AlertDialog mFinishDialog;
    /**
     * Holds at most one error alert; setView clears it on the first packet whose power is not
     * ERROR.
     */
    private AlertDialog mErrorDialog = null;

    private ObjectAnimator objectAnimator;
    private MediaPlayer mediaPlayer;

    private List<RunDate> mRunDateList;
    private RunDateAdapter mRunDateAdapter;
    private RunInfoAdapter mRunInfoAdapter;
    private Realm mRealm;
    private DbLastPlanRun mDbLastPlanRun;
    private DbLastFreeRun mDbLastFreeRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "run" + SharedPreferenceUtil.getFirstRun());
        // Opened here and closed in onDestroy; mDbRunInfos is a live result of this instance and
        // backs the segment list adapter.
        mRealm = Realm.getDefaultInstance();
        RunActivityCollector.addActivity(this);
        // The animator must exist before the first-run check below starts it and before onDestroy
        // cancels it.
        initAnimator();
        // The pulsing hint on the audio button starts only when the preference reports a first
        // run, and putFirstRun is then called to update that flag.
        if (SharedPreferenceUtil.getFirstRun()) {
            objectAnimator.start();
            SharedPreferenceUtil.putFirstRun();
            LogUtil.d(TAG, "start anima");
        }
        init();

    }

    @Override
    protected void onResume() {
        // Registering here and clearing in onPause means device replies reach this activity only
        // while it is in the foreground; the status query then brings header and dialogs up to
        // date.
        TcpClient.getInstance().setOnMessageRecListener(this);
        queryStatus();
        super.onResume();
    }

    @Override
    protected void onPause() {
        TcpClient.getInstance().setOnMessageRecListener(null);
        // Dialogs are dismissed here because the replies that would close them are no longer
        // delivered once the listener is removed.
        dismissStopDialog();
        dismissStartDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // No null check is needed because init creates this timer during onCreate.
        mDialogCountDownTimer.cancel();
        objectAnimator.cancel();
        RunActivityCollector.removeActivity(this);
        // The player exists only after the audio button has been tapped once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mRealm.close();
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_run;
    }

    public void init() {
        // Interval equals the total, so onTick does no work and only onFinish matters.
        mDialogCountDownTimer = new CountDownTimer(25 * 1000, 25 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissStopDialog();
                dismissStartDialog();
            }
        };


        // A missing extra defaults to free run; the mode is stored in preferences before any plan
        // fallback below can change mMode.
        mMode = getIntent().getIntExtra(RUN_MODE, MODE_FREE_RUN);
        SharedPreferenceUtil.putLastMode(mMode);
        // Entering any mode other than plan run deletes the stored last plan run record.
        if (mMode != MODE_PLAN_RUN) {
            RealmHelper.delete(DbLastPlanRun.class);
        }


        // All stored run segments; the same results back the segment list, the plan command and
        // mMaxIndex.
        mDbRunInfos = mRealm.where(DbRunInfo.class).findAll();

        mRunInfoAdapter = new RunInfoAdapter(R.layout.item_run_info, mDbRunInfos);
        mRvRunList.setLayoutManager(new LinearLayoutManager(this));
        mRvRunList.setAdapter(mRunInfoAdapter);

        LogUtil.d(TAG, "last run mode: " + mMode);
        // Only free and plan modes load stored state; imitate and any other value keep the default
        // views and field values.
        switch (mMode) {
            case MODE_FREE_RUN:
                initLastFreeRunStatus();
                LogUtil.i(TAG, "自由跑");
                break;
            case MODE_PLAN_RUN:
                initLastPlanRunStatus();
                LogUtil.i(TAG, "计划跑");
                break;
            case MODE_IMITATE_RUN:
                LogUtil.i(TAG, "模拟跑");
                break;
            default:
                break;
        }

        setTitle("");
        viewSimpleRunHeader.setFirstTitle(SharedPreferenceUtil.getLastDeviceName());
        // lastPlanName is 自由跑 for free run, the stored name for plan run, and empty for other
        // modes or when plan data could not be loaded.
        viewSimpleRunHeader.setSecondTitle("正在进行：" + lastPlanName);
        viewSimpleRunHeader.setOnHeaderClickedListener(new RunHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClicked(int pos, boolean isPlay) {
                // Position 0 is play/pause, 1 opens mode choice, 2 opens the partner screen; for
                // 0, isPlay true leads to a pause request and false to a start request.
                switch (pos) {
                    case 0:   //开始/ 暂停
                        playClicked(isPlay);
                        break;
                    case 1:  //选择模式
                        // Background music is paused, not released, before opening the mode
                        // chooser.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        ModeChooseActivity.actionStart(RunActivity.this, mMode);
                        break;
                    case 2:  //partner
                        Intent intent2 = new Intent(RunActivity.this, PartnerActivity.class);
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    public void initAnimator() {
        // Fades the audio button between transparent and opaque every 600 ms, reversing without
        // end until cancelled.
        objectAnimator = ObjectAnimator.ofFloat(ivRunAudio, "alpha", 0f, 1f);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(600);
    }


    /**
     * 初始化自由跑的初始值
     */
    private void initLastFreeRunStatus() {
        lastPlanName = "自由跑";
        // setFreeRunMode runs before the null check, so the plan views are hidden even when
        // nothing was stored.
        mDbLastFreeRun = mRealm.where(DbLastFreeRun.class).findFirst();
        setFreeRunMode();
        if (mDbLastFreeRun == null) {
            LogUtil.d(TAG, "DbLastFreeRun is null");
            return;
        }
        mFreeRunSpeed = mDbLastFreeRun.getSpeed();
        LogUtil.e(TAG, "last speed " + mFreeRunSpeed);
        mFreeRunTime = mDbLastFreeRun.getTime();
    }

    private void initLastPlanRunStatus() {
        // Without segments or a stored last plan, the screen falls back to free-run views and
        // mode, and the plan fields keep their defaults.
        if (mDbRunInfos.size() == 0) {
            LogUtil.w(TAG, "跑步数据错误，请退出后重试");
            setFreeRunMode();
            mMode = MODE_FREE_RUN;
            return;
        }

        mMaxIndex = mDbRunInfos.size();
        mDbLastPlanRun = RealmHelper.getLastPlanRun();
        if (mDbLastPlanRun == null) {
            LogUtil.w(TAG, "上次跑步数据错误，请退出后重试");
            setFreeRunMode();
            mMode = MODE_FREE_RUN;
            return;
        }
        lastPlanId = mDbLastPlanRun.getLastPlanId();
        lastRunDays = mDbLastPlanRun.getLastRunDays();
        lastRunDayIndex = mDbLastPlanRun.getLastRunDayIndex();
        lastPlanName = mDbLastPlanRun.getLastPlanName();
        lastRunInfoIndex = mDbLastPlanRun.getLastRunInfoIndex();
        mPauseSecond = mDbLastPlanRun.getLastRunInfoSecond();

        ifDayOver = mDbLastPlanRun.getIfDayOver();
        ifInfoOver = mDbLastPlanRun.getIfInfoOver();
        // The day strip needs lastRunDays and lastRunDayIndex, so it is built only after they are
        // read.
        initDayIndicator();
        setCoachRunMode();
    }

    /**
     * 显示暂停的对话框
     */
    public void showStopDialog() {
        LogUtil.e(TAG, "show1");
        LogUtil.e(TAG, "power: " + mPower);
        // Only acts in a pause or stop state, so stopRun sets mPower before calling it; fromApp is
        // cleared so a later device-side start is synced.
        if (mPower == POWER_PAUSE || mPower == POWER_STOP) {
            fromApp = false;
            if (mStopProgressDialog == null) {
                // The slowing-down dialog is only created while speed is above zero; a pause at
                // zero speed shows nothing.
                if (mSpeed > 0) {
                    mStopProgressDialog = new ProgressDialog(this);
                    mStopProgressDialog.setMessage(DataFormat.getFormatSPeed(mSpeed) + " 正在减速，请稍等…");
                    mStopProgressDialog.setCancelable(false);
                    mStopProgressDialog.show();
                    LogUtil.e(TAG, "show2");
                    mDialogCountDownTimer.cancel();
                    mDialogCountDownTimer.start();
                }
            } else {
                LogUtil.e(TAG, "speed=" + mSpeed);
                if (mSpeed > 0) {
                    // The message update is posted to the UI thread; once speed reaches zero the
                    // dialog is dismissed, so repeated PAUSE packets track the slowdown.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mStopProgressDialog.setMessage(DataFormat.getFormatSPeed(mSpeed) + " 正在减速，请稍等…");
                        }
                    });
                } else {
                    dismissStopDialog();
                }


            }
        }

    }


    /**
     * 显示启动等待的对话框
     */
    public void showStartDialog() {
        // Skipped once the plan reports 100 percent; otherwise each call restarts the 25 second
        // fallback, even when the dialog is already open.
        if (mPercentage != 100) {
            if (mStartProgressDialog == null) {
                mStartProgressDialog = new ProgressDialog(this);
                mStartProgressDialog.setMessage("请稍等…");
                mStartProgressDialog.setCancelable(false);
                mStartProgressDialog.show();
            }
            mDialogCountDownTimer.cancel();
            mDialogCountDownTimer.start();
        }
    }

    public void dismissStartDialog() {
        // Nulling the field lets the next showStartDialog build a fresh dialog; a dialog that is
        // not showing is left alone.
        if (mStartProgressDialog != null && mStartProgressDialog.isShowing()) {
            mStartProgressDialog.dismiss();
            mStartProgressDialog = null;
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissStopDialog() {
        if (mStopProgressDialog != null && mStopProgressDialog.isShowing()) {
            mStopProgressDialog.dismiss();
            mStopProgressDialog = null;
        }
    }

    /**
     * 播放暂停按钮
     */
    private void playClicked(boolean isPlay) {
        switch (mMode) {
            case MODE_FREE_RUN:
                // Any pending delayed speed command from an earlier tap is cancelled first.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                // With isPlay true this tap only requests a pause, with no time, user id or speed
                // commands.
                if (isPlay) {
                    startOrStop(isPlay);
                    break;
                }
                // The stored time is multiplied by 60 before sending, so 30 goes out as 1800; zero
                // skips the command.
                if (mFreeRunTime > 0) {
                    CmdModel15 cmdModel15 = new CmdModel15();
                    cmdModel15.setCmd(1);
                    cmdModel15.setData(mFreeRunTime * 60);
                    TcpClient.getInstance().send(new Encode15().encode(cmdModel15));
                    LogUtil.i(TAG, "设置时间： " + mFreeRunTime * 60);
                }
                // Start goes out after the time command and before the user id and speed commands.
                startOrStop(isPlay);

                //设置uid
                CmdModel13 cmdModel13 = new CmdModel13();
                cmdModel13.setMode(34);
                cmdModel13.setUid(SharedPreferenceUtil.getUserId());
                TcpClient.getInstance().send(new Encode13().encode(cmdModel13));
                LogUtil.i(TAG, "设置uid： " + SharedPreferenceUtil.getUserId());

                //修改速度
                if (mFreeRunSpeed > 0) {
                    // Speed is sent 5000 ms after the start command, multiplied by 10, so a stored
                    // 8 is sent as 80.
                    mCountDownTimer = TimerUtil.timer(5000, new TimerUtil.TimerListener() {
                        @Override
                        public void onTimerFinished() {
                            CmdModel11 cmdModel11 = new CmdModel11();
                            cmdModel11.setCmd(2);
                            cmdModel11.setData(mFreeRunSpeed * 10);
                            TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
                            LogUtil.i(TAG, "设置速度： " + mFreeRunSpeed * 10);
                        }
                    });
                }

                break;
            case MODE_PLAN_RUN:   //开始固定时间的跑步
                // A finished day blocks both start and pause in plan mode.
                if (ifDayOver == 1) {
                    ToastUtil.show("已完成当天计划");
                    LogUtil.i(TAG, "已完成当天计划");
                    return;
                }
                // The plan command goes out before the start command; pausing sends no plan.
                if (!isPlay)   //只有在开始的时候需要发送数据
                {
                    sendCmd();
                }
                startOrStop(isPlay);

                break;
            default:
                break;
        }
    }


    public void startOrStop(boolean isPlay) {   //开始或暂停
        if (isPlay) {
            stopRun();
            LogUtil.e(TAG, "stop run");
        } else {
            startRun();
        }
    }

    //暂停跑步
    private void stopRun() {
        // A finished plan refuses the pause with a toast and changes nothing.
        if (mPercentage == 100) {
            ToastUtil.show("当前计划已完成");
            return;
        }
        // mPower must be PAUSE before showStopDialog, whose state check would otherwise skip while
        // the device still reports running.
        mPower = POWER_PAUSE;
        showStopDialog();
        fromApp = false;
        // Command 1 with data 1 is the stop that the log calls power off; startRun sends data 2 to
        // start.
        CmdModel11 cmdModel11 = new CmdModel11();
        cmdModel11.setCmd(1);
        cmdModel11.setData(1);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "关机命令");
        // Baselines are saved right away; a later type 8 PAUSE reply calls savePauseStatus again,
        // adding no seconds since the stretch was zeroed.
        savePauseStatus();
        llRunShare.setVisibility(View.VISIBLE);

        // Scrolling is posted so it runs after the share row's visibility change.
        svRun.post(new Runnable() {
            @Override
            public void run() {
                svRun.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    //开始跑步
    private void startRun() {
        if (mPercentage == 100) {
            ToastUtil.show("当前计划已完成");
            return;
        }
        showStartDialog();
        // fromApp marks this start as sent by the app, so setView's device-start sync is skipped.
        fromApp = true;
        CmdModel11 cmdModel11 = new CmdModel11();   //开机
        cmdModel11.setCmd(1);
        cmdModel11.setData(2);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "开机命令");
        llRunShare.setVisibility(View.GONE);
        // Re-enables statistic updates from running packets.
        isStart = true;
    }


    private void sendCmd() {   //计划跑命令下发
        // Nothing is sent when there are no segments, and fromApp is only set when the plan
        // actually goes out.
        if (mDbRunInfos != null && mDbRunInfos.size() > 0) {
            //下发计划
            Encode12 encode12 = new Encode12();
            TcpClient.getInstance().send(encode12.encode(getPlanModel(mDbRunInfos)));
            fromApp = true;
        }
    }

    public CmdModel12 getPlanModel(RealmResults<DbRunInfo> dbRunInfos) {  //信息下发
        CmdModel12 cmdModel12 = new CmdModel12();   //计划跑命令
        // With ifInfoOver 1 the index after the stored one is sent, so stored 2 gives 3; otherwise
        // 2 is sent again.
        if (ifInfoOver != 1) {
            cmdModel12.setIndex(lastRunInfoIndex);
        } else {
            cmdModel12.setIndex(lastRunInfoIndex + 1);
        }

        LogUtil.i(TAG, "上一次index； " + lastRunInfoIndex);
        cmdModel12.setModeId(MODE_PLAN_RUN);   //计划跑
        cmdModel12.setPlanId(lastPlanId);
        cmdModel12.setUid(SharedPreferenceUtil.getUserId());
        LogUtil.i(TAG, "上一次second； " + mPauseSecond);
        // The offset sent is mPauseSecond: the stored value plus whatever savePauseStatus has
        // added since.
        cmdModel12.setLastSecond(mPauseSecond);

        List<CmdModel12.PlanDetail> planDetails = new ArrayList<>();
        // Each segment's start and end are running totals of time_consume; segments of 5 and 10
        // give 0 to 5 and 5 to 15.
        int startMin = 0, endMin;
        for (int i = 0; i < dbRunInfos.size(); i++) {   //对信息的下发处理
            DbRunInfo dbRunInfo = dbRunInfos.get(i);
            endMin = dbRunInfo.getTime_consume();

            CmdModel12.PlanDetail planDetail = new CmdModel12.PlanDetail();
            // The index is the segment's own sort value, not its position in the results.
            planDetail.setIndex(dbRunInfo.getSort());
            planDetail.setSpeed(dbRunInfo.getSpeed());
            planDetail.setStartMin(startMin);
            planDetail.setEndMin(endMin + startMin);
            planDetail.setInfoId(dbRunInfo.getId());
            startMin = startMin + endMin;
            planDetails.add(planDetail);

        }
        cmdModel12.setDetailBeanList(planDetails);
        return cmdModel12;
    }


    private void handleData(int cmdType, int[] data) {
        LogUtil.e(TAG, "type: " + cmdType);
        // Type 1 is the status packet: setView updates controls and dialogs before showData
        // updates the numbers.
        if (cmdType == 1) {
            Decode01 decode01 = new Decode01();
            mDataModel01 = decode01.decode(data);
            if (mDataModel01 != null) {
                setView(mDataModel01);
                showData(mDataModel01);
            } else {
                LogUtil.e(TAG, "date mode null");
            }
        }

        if (cmdType == 8) {   //电机中止命令返回
            Decode08 decode08 = new Decode08();
            DataModel08 dataModel08 = decode08.decode(data);
            LogUtil.d(TAG, "data08: " + dataModel08.getPower());
            // Only PAUSE and ERROR reach savePauseStatus; ERROR also puts the header into its
            // not-playing state.
            switch (dataModel08.getPower()) {
                case POWER_PAUSE:
                    savePauseStatus();
                    break;
                case POWER_ERROR:

                    viewSimpleRunHeader.setPlay(false);

                    savePauseStatus();
                    break;
                default:
                    break;
            }

        }
    }

    private void setFreeRunMode() {
        LogUtil.d(TAG, "resume FreeMode");
        // Hides the day strip, the segment list and the loading bar.
        llRunDate.setVisibility(View.GONE);
        mRvRunList.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
    }


    private void setCoachRunMode() {
        llRunDate.setVisibility(View.VISIBLE);
        mRvRunList.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);

    }

    private void initDayIndicator() {
        mRunDateAdapter = new RunDateAdapter(R.layout.item_run_info_date, mRunDateList);
        rvRunDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRunDate.setAdapter(mRunDateAdapter);
        mRunDateList = new ArrayList<>();
        // Days before lastRunDayIndex get status 0, that day 1 and later days 2; 5 days with index
        // 3 give 0, 0, 1, 2, 2.
        for (int i = 1; i <= lastRunDays; i++) {
            RunDate runDate = new RunDate();
            runDate.setDay(i);
            if (i < lastRunDayIndex) {
                runDate.setStatus(0);
            } else if (i == lastRunDayIndex) {
                runDate.setStatus(1);
            } else {
                runDate.setStatus(2);
            }
            mRunDateList.add(runDate);
        }
        mRunDateAdapter.setNewData(mRunDateList);

    }


    /**
     * 根据设备状态更新界面
     */
    private void setView(DataModel01 data01) {
        // Any non-error packet closes an open error alert, so a later error builds a new one.
        if (data01.getPower() != POWER_ERROR && mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        switch (data01.getPower()) {
            case POWER_STOP:
                viewSimpleRunHeader.setPlay(false);

                llRunShare.setVisibility(View.VISIBLE);
                // While isFirst is false, STOP and PAUSE return here. That skips the device-start
                // sync and leaves mLastPower unchanged. Only the RUNNING case sets isFirst back to
                // true.
                if (isFirst) {
                    svRun.post(new Runnable() {
                        @Override
                        public void run() {
                            svRun.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    isFirst = false;
                    break;
                }
                return;
            case POWER_START:   //开机
                // A START packet shows the wait dialog, which the first RUNNING packet dismisses.
                showStartDialog();
                viewSimpleRunHeader.setPlay(true);
                llRunShare.setVisibility(View.GONE);
                svRun.post(new Runnable() {
                    @Override
                    public void run() {
                        svRun.fullScroll(View.FOCUS_UP);
                    }
                });
                break;
            case POWER_RUNNING:
                dismissStartDialog();
                if (llRunShare.getVisibility() == View.VISIBLE) {
                    llRunShare.setVisibility(View.GONE);
                }
                // Re-arms the one-time downward scroll for the next stop or pause.
                isFirst = true;
                viewSimpleRunHeader.setPlay(true);
                break;
            case POWER_PAUSE:
                // This uses mSpeed from the previous packet, since showData updates it only after
                // setView returns.
                showStopDialog();
                if (llRunShare.getVisibility() == View.GONE) {
                    llRunShare.setVisibility(View.VISIBLE);
                }
                viewSimpleRunHeader.setPlay(false);
                if (isFirst) {
                    svRun.post(new Runnable() {
                        @Override
                        public void run() {
                            svRun.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    isFirst = false;
                    break;
                }
                return;
            case POWER_ERROR:
                break;
            default:
                break;
        }

        // A running packet with mode index 255 in plan mode, when the app did not send the start,
        // makes the app resend the plan and re-enable statistic updates.
        if (!fromApp) {
            if (data01.getMode_index() == 255 && data01.getPower() == 2 && mMode == MODE_PLAN_RUN) {
                //同步从设备端开始的数据
                sendCmd();
                isStart = true;
                LogUtil.d(TAG, "设备端启动");
                ToastUtil.show("正在从APP端恢复数据...");
            }
        }
        mLastPower = data01.getPower();
    }


    /**
     * 保存暂停时的数据
     */
    private void savePauseStatus() {
        // Adds the current stretch to the resume offset, so 40 stored plus 25 running gives 65,
        // then zeroes the stretch so a second save adds nothing.
        mPauseSecond = mPauseSecond + mCurrentInfoSecond;
        mCurrentInfoSecond = 0;
        LogUtil.i(TAG, "暂停时间: " + mPauseSecond);
        // Current totals become the baselines that showData adds later device counters to; a
        // stored mileage of 120 plus a reading of 30 shows 150.
        mPauseMileage = mMileage;
        mPauseDuration = mDuration;
        mPauseCalorie = mCalorie;
        mPauseStep = mStep;
        isStart = false;
    }

    /**
     * 处理异常
     */
    private void showError(DataModel01 data) {
        int errorCode = data.getError();
        LogUtil.e(TAG, "get error code: " + errorCode);
        // Only codes 1 to 12 are looked up in error_list, at code minus one, so code 3 reads entry
        // 2; other codes are only logged.
        if (data.getError() > 12 || data.getError() < 1) {
            LogUtil.e(TAG, "error state error,error=" + data.getError());
            return;
        }
        String errorStr = getResources().getStringArray(R.array.error_list)[errorCode - 1];
        // An alert that is already open keeps its first message.
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(errorStr)
                    .setTitle("警告")
                    .create();
            mErrorDialog.show();
        }
    }


    /**
     * 显示数据
     */
    private void showData(DataModel01 data01) {
        // The previous power is kept so the error branch saves baselines only on the change into
        // ERROR, not on every error packet.
        int lastPower = mPower;
        mPower = data01.getPower();
        LogUtil.e(TAG, "get power: " + mPower);
        mMileage = mPauseMileage + data01.getMileage();
        mSpeed = data01.getSpeed();
        mHeartRate = data01.getHeart_rate();
        mCalorie = mPauseCalorie + data01.getCalorie();
        mDuration = mPauseDuration + data01.getDuration();
        mStep = mPauseStep + data01.getStep();

        // The screen only changes for running packets while isStart holds; stopped, paused or
        // error packets still update the fields behind it.
        if (data01.getPower() == POWER_RUNNING && isStart) {//只有在运行期间才显示
            mCurrentInfoSecond = data01.getDuration();
            mPercentage = data01.getPercentage();
            if (data01.getMode() == MODE_PLAN_RUN) {   //计划跑
                if (mCurrentIndex != data01.getMode_index()) {
                    mCurrentIndex = data01.getMode_index();
                }
                viewSimpleRunHeader.setPercent(mPercentage);

                // Every running packet at 100 percent shows the finish alert again if it was
                // closed.
                if (mPercentage == 100) {
                    showFinishDialog();
                }
            }

            // The device's mode index is shifted down by one, so index 1 selects adapter position
            // 0.
            mRunInfoAdapter.setSelect(data01.getMode_index() - 1);
            // Mileage is multiplied by 10 before formatting.
            tvRunMileage.setText(DataFormat.getFormatMileage(mMileage * 10));
            tvRunSpeed.setText(DataFormat.getFormatSPeed(mSpeed));
            tvRunHeartRate.setText("" + mHeartRate);
            tvRunCalorie.setText("" + mCalorie);
            tvRunDuration.setText(DataFormat.getFormatTime(mDuration));
            tvRunStep.setText("" + mStep);
        }
        if (data01.getPower() == POWER_ERROR) {

            showError(data01);
            if (lastPower != POWER_ERROR) {
                savePauseStatus();
            }
        }
    }


    private void showFinishDialog() {
        // The alert is built once and shown again later; its button only closes it. The share row
        // is shown and scrolled into view either way.
        if (mFinishDialog == null) {
            mFinishDialog = new AlertDialog
                    .Builder(this)
                    .setTitle("提醒")
                    .setMessage("当前计划已完成")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            mFinishDialog.show();
        } else if (!mFinishDialog.isShowing()) {
            mFinishDialog.show();
        }
        llRunShare.setVisibility(View.VISIBLE);
        svRun.post(new Runnable() {
            @Override
            public void run() {
                svRun.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    @OnClick({R.id.iv_run_date_left, R.id.iv_run_date_right, R.id.iv_run_weixin_friend, R.id.iv_run_weixin_circle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_run_date_left:
                // The arrows scroll the day strip by 50 dp left or right.
                rvRunDate.scrollBy(AppUtils.dp2px(this, -50), 0);
                break;
            case R.id.iv_run_date_right:
                rvRunDate.scrollBy(AppUtils.dp2px(this, 50), 0);
                break;
            case R.id.iv_run_weixin_friend:
                // Both share icons pass the texts currently shown, differing only in the second
                // argument, 5 or 4.
                ShareBackgroundActivity.actionStart(this, 5, 0, 0, "", getShareData());
                break;
            case R.id.iv_run_weixin_circle:
                ShareBackgroundActivity.actionStart(this, 4, 0, 0, "", getShareData());
                break;
            default:
                break;
        }
    }

    /**
     * Copies the formatted display strings, so shared values match the screen rather than the raw
     * fields.
     */
    private RunShareDataParcelable getShareData() {
        RunShareDataParcelable shareData = new RunShareDataParcelable();
        shareData.setMileage(tvRunMileage.getText().toString());
        shareData.setSpeed(tvRunSpeed.getText().toString());
        shareData.setHeartRate(tvRunHeartRate.getText().toString());
        shareData.setCalorie(tvRunCalorie.getText().toString());
        shareData.setDuration(tvRunDuration.getText().toString());
        shareData.setStep(tvRunStep.getText().toString());
        return shareData;
    }


    /**
     * The mode becomes the RUN_MODE extra that init reads.
     */
    public static void actionStart(Context context, int mode) {
        Intent intent = new Intent(context, RunActivity.class);
        intent.putExtra(RUN_MODE, mode);
        context.startActivity(intent);
    }


    @OnClick(R.id.iv_run_audio)
    public void onViewClicked() {
        // The first tap stops the hint pulse and creates and starts the player; later taps toggle
        // between pause and play.
        objectAnimator.cancel();
        ivRunAudio.setAlpha(1.0f);
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.xqiao);
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }


    @Override
    public void onConnect(boolean reconnect) {
        // Only a reconnect triggers a status query; the first connection does not.
        if (reconnect) {
            queryStatus();
        }
    }

    private void queryStatus() {
        CmdModel11 cmdModel11 = new CmdModel11();  //跑步机状态查询
        // Command 0 with data 0 is the status query the log names.
        cmdModel11.setCmd(0);
        cmdModel11.setData(0);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "查询跑步机状态");
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onReceived(int dataType, int[] data) {
        // Every reply, whatever its type, goes to handleData.
        handleData(dataType, data);
    }

    @Override
    public void onDisconnect() {
        // Clears the current stretch so a pause after reconnecting adds no stale seconds to the
        // resume offset.
        mCurrentInfoSecond = 0;
    }
}
