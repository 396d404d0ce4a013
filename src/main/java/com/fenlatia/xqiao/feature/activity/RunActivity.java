/*
 * Drives a treadmill run screen over a TCP link: it sends power, speed, time, user and plan
 * commands through TcpClient and renders each decoded status frame it gets back. init reads the
 * run mode from the intent, loads the plan stages from Realm into the stage list, and restores
 * either the last free-run speed and time or the last plan position. Taps go through playClicked,
 * which picks the commands for the mode and calls startRun or stopRun; these show progress dialogs
 * that one shared 25-second timer force-closes. Incoming type-1 frames pass through handleData
 * into showData, which adds the paused totals to the device counters and updates progress, and
 * then into setView, which reacts to the reported power state.
 */
package com.fenlatia.xqiao.feature.activity;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.fenlatia.xqiao.feature.adapter.RunDateAdapter;
import com.fenlatia.xqiao.feature.adapter.RunInfoAdapter;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.RunDate;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.http.UserDecorBean;
import com.fenlatia.xqiao.model.http.v2.RunShareResponse;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.fenlatia.xqiao.socket.Treadmill;
import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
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
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.DataFormat;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.MemoryUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.BottomDialogView;
import com.fenlatia.xqiao.view.NumberHorizontalProgressBar;
import com.fenlatia.xqiao.view.RunHeaderView;
import com.fenlatia.xqiao.view.RunPercentCircle;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registers itself as TcpClient's message listener at the end of onCreate and clears that listener
 * in onDestroy. It also reacts to the play and music buttons.
 */
public class RunActivity extends BaseActivity implements TcpCallback, RunHeaderView.OnHeaderClickListener {

    String persist = "";
    /**
     * Seconds of the stages run before the current one in this session, rebuilt from zero on each
     * stage change and subtracted in the stage-progress formula.
     */
    private int total = 0;
    private List<String> mList = new ArrayList<>();

    /**
     * 跑步模式
     */
    public static final String RUN_MODE = "run_mode";
    /**
     * Mode values are sent to the device in CmdModel12 and CmdModel13 and compared with
     * DataModel01.getMode(); only MODE_FREE_RUN, MODE_IMITATE_RUN and MODE_PLAN_RUN get branches
     * in this class.
     */
    public static final int MODE_FREE_RUN = 0;
    public static final int MODE_FREE_RUN1 = 1;
    public static final int MODE_FREE_RUN2 = 2;
    public static final int MODE_FREE_RUN3 = 3;
    public static final int MODE_PLAN_RUN = 33;
    public static final int MODE_IMITATE_RUN = 35;

    /**
     * 运行状态
     * 0.关机 1.开机 2.运行3、减速4、故障中
     */
    public static final int POWER_STOP = 0;
    /**
     * Compared against DataModel01.getPower(); stopping is 3 and error is 4, as the comment above
     * lists, even though they are declared in the other order.
     */
    public static final int POWER_START = 1;
    public static final int POWER_RUNNING = 2;
    public static final int POWER_ERROR = 4;
    public static final int POWER_STOPPING = 3;

    @BindView(R.id.iv_start_run)
    ImageView mIvStartRun;
    @BindView(R.id.iv_play_music)
    ImageView mIvPlayMusic;
    @BindView(R.id.tv_speed_allocation)
    TextView mTvSpeedAllocation;
    @BindView(R.id.tv_run_calorie)
    TextView tvRunCalorie;
    @BindView(R.id.tv_run_mileage)
    TextView tvRunMileage;
    @BindView(R.id.tv_run_speed)
    TextView tvRunSpeed;
    @BindView(R.id.tv_run_heart_rate)
    TextView tvRunHeartRate;
    @BindView(R.id.tv_time_value)
    TextView mTvTimeValue;
    @BindView(R.id.rv_run_list)
    RecyclerView mRvRunList;
    @BindView(R.id.tv_run_speed_unit)
    TextView tvRunSpeedUnit;
    @BindView(R.id.tv_run_heart_rate_unit)
    TextView tvRunHeartRateUnit;
    @BindView(R.id.npv_progress)
    NumberHorizontalProgressBar mNpvProgress;
    @BindView(R.id.rpc_progress)
    RunPercentCircle mRpcProgress;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_index_day)
    TextView mTvIndexDay;
    @BindView(R.id.tv_run_step)
    TextView tvRunStep;
    @BindView(R.id.tv_run_time_title)
    TextView mTvRunTime_title;
    @BindView(R.id.rl_percent)
    RelativeLayout mRlPercent;
    @BindView(R.id.iv_free_run_circle)
    ImageView mIvFreeRunCircle;

    /**
     * Opened in onCreate before init and closed in onDestroy; mDbRunInfos is a live query on it
     * and can't be read after the close.
     */
    private Realm mRealm;
    private int mMode;
    private int mType;
    private boolean isInit = false;

    /**
     * Both dialogs are null whenever they are not showing, because the dismiss methods null them,
     * so the next show builds a fresh one.
     */
    private ProgressDialog mStopProgressDialog;
    private ProgressDialog mStartProgressDialog;

    /**
     * Holds the delayed speed command of a free run, so a stop tap can cancel it before it fires.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * One timer serves both progress dialogs; every restart pushes the forced dismissal another 25
     * seconds out.
     */
    private CountDownTimer mDialogCountDownTimer;
    /**
     * Mirrors the play/pause icon and is written only by setPlay; a tap stops the run when it is
     * true and starts it when it is false.
     */
    private boolean isPlay = false;
    private AlertDialog mFinishDialog;
    /**
     * Plan progress as shown, 0 to 100; at 100 both startRun and stopRun refuse to act and
     * showStartDialog returns at once.
     */
    private int mPercentage;

    /**
     * 连接 Tcp显示获取的数据
     */
    private DataModel01 mDataModel01;
    private int mDataCount = 0;
    private int mMaxHeartRate = 0;
    private int mMinHeartRate = 0;
    private int mSumHeartRate = 0;
    private int mMaxSpeed = 0;
    private int mMinSpeed = 0;
    private int mSumSpeed = 0;
    /**
     * Session totals: each is the snapshot taken at the last pause plus the counter the device
     * reports for the current segment.
     */
    private int mMileage = 0;
    private int mSpeed = 0;
    private int mHeartRate = 0;
    private int mCalorie = 0;
    private int mDuration = 0;
    private int mStep = 0;
    /**
     * Starts at -1 so the first plan frame always counts as a stage change and sets up mStageTime.
     */
    private int mCurrentIndex = -1;
    private int mMaxIndex;
    /**
     * Number of stage changes seen in this session; the summing loop uses it to add up the mNumber
     * - 1 stages just before the current one.
     */
    private int mNumber;
    /**
     * Length of the current stage in seconds (its minutes times 60); it is the divisor for the
     * circle progress.
     */
    private int mStageTime;
    private int mCurrentStageDuration;
    /**
     * Restored from the saved plan record; ifDayOver == 1 blocks starting or stopping, and
     * ifInfoOver == 1 makes the plan start at the next stage.
     */
    private int ifDayOver;
    private int ifInfoOver;

    private int lastPlanId;
    private int lastRunDays;
    private int lastRunDayIndex;
    private String lastPlanName = "";
    private int lastRunInfoIndex;

    /**
     * Seconds the device reports for the current segment; savePauseStatus adds it to mPauseSecond
     * at each pause.
     */
    private int mCurrentInfoSecond;
    private int mPower;
    private boolean isFirst = true;
    /**
     * Gates the running branch of showData; it is cleared on stop and stopping frames and set on
     * start and running frames.
     */
    private boolean isStart = true;

    /**
     * Snapshot taken once per pause by savePauseStatus and added to the device counters, so totals
     * go on across a stop and restart.
     */
    private int mPauseSecond;
    private int mPauseMileage;
    private int mPauseDuration;
    private int mPauseCalorie;
    private int mPauseStep;
    private int mLastPower = POWER_STOP;

    private ObjectAnimator objectAnimator;
    private MediaPlayer mediaPlayer;

    private int[] mTimePoint;
    /**
     * Total plan length in seconds, summed once in init from every stage's minutes.
     */
    private int mTotalConsume;


    private List<RunDate> mRunDateList;
    private RunInfoAdapter mRunInfoAdapter;
    private RunDateAdapter mRunDateAdapter;
    /**
     * Zero-based stage index, taken from the device's mode_index minus one.
     */
    private int mIndex;
    private RealmResults<DbRunInfo> mDbRunInfos;

    /**
     * True while a start was sent from the app; a POWER_START frame that arrives while it is false
     * is handled as a start made on the treadmill.
     */
    private boolean fromApp = false;
    /**
     * Non-null only while an error dialog exists; setView drops it on any frame that is not an
     * error.
     */
    private AlertDialog mErrorDialog = null;
    private BottomDialogView dialogVIew;
    private Call<RunShareResponse> mRunShareCall;
    private Call<UserDecorBean> mUserDecorBeanCall;
    private DbLastFreeRun mDbLastFreeRun;
    private DbLastPlanRun mDbLastPlanRun;
    /**
     * Speed and minutes saved from the last free run; they stay 0 when there is no record, which
     * stops playClicked from sending them.
     */
    private int mFreeRunSpeed;
    private int mFreeRunTime;

    /**
     * Lets the stage offset mBeforeStageTime be worked out only from the first running plan frame.
     */
    private boolean isFirstInit = false;
    private int mBeforeStageTime = 0;

    /**
     * The mode is read back in init, where a missing extra defaults to 0, i.e. free run.
     */
    public static void actionStart(Context context, int mode) {
        Intent intent = new Intent(context, RunActivity.class);
        intent.putExtra(RUN_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_run;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "run" + SharedPreferenceUtil.getFirstRun());

        // Must be opened before init, which queries DbRunInfo and DbLastFreeRun through it.
        mRealm = Realm.getDefaultInstance();
        RunActivityCollector.addActivity(this);

        init();

        // Flips the stored first-run flag on the first launch; no other action is taken here.
        if (SharedPreferenceUtil.getFirstRun()) {
            SharedPreferenceUtil.putFirstRun();
            LogUtil.d(TAG, "start anima");
        }
        // Set after init so frames only arrive once the mode, the adapter and the restored state
        // are ready.
        TcpClient.getInstance().setOnMessageRecListener(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Always non-null here, since init creates it on every launch.
        mDialogCountDownTimer.cancel();
        RunActivityCollector.removeActivity(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        mRealm.close();

        // Detaches from TcpClient so later frames no longer call into this closed screen.
        TcpClient.getInstance().setOnMessageRecListener(null);
        RetrofitHelper.getInstance().cancel(mUserDecorBeanCall);

        MemoryUtil.releaseInputMethodManagerFocus(this);
        super.onDestroy();
    }

    public void init() {
        // Builds the share bottom sheet; dismissStopDialog opens it once a stop finishes.
        dialogVIew = new BottomDialogView(this);

        dialogVIew.setOnclick(new BottomDialogView.OnClickListener() {
            @Override
            public void clickShareFriend() {
                RunShare("share_friend");
            }

            @Override
            public void clickShareCircle() {
                RunShare("share_circle");
            }

            @Override
            public void doClock() {
                // Opens the check-in web page with its title and the stored token.
                DoClockActivity.actionStart(RunActivity.this, getString(R.string.run_clock_title), SharedPreferenceUtil.getToken(), "http://www.sports-app.example/doClock");
            }

            @Override
            public void cancel_share() {
                dialogVIew.shutDownDialog();
            }
        });

        // Tick interval equals the duration, so onTick does nothing; after 25 seconds onFinish
        // closes whichever progress dialog is still up.
        mDialogCountDownTimer = new CountDownTimer(25000, 25000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissStopDialog();
                dismissStartDialog();
            }
        };
        mMode = getIntent().getIntExtra(RUN_MODE, 0);
        SharedPreferenceUtil.putLastMode(mMode);

        // Any mode other than plan run throws away the saved plan position.
        if (mMode != MODE_PLAN_RUN) {
            RealmHelper.delete(DbLastPlanRun.class);
        }

        // Every stored DbRunInfo row is a plan stage; getPlanModel, the list and the progress
        // maths all use this same ordered result.
        mDbRunInfos = mRealm.where(DbRunInfo.class).findAll();
        mRunInfoAdapter = new RunInfoAdapter(R.layout.item_run_info, mDbRunInfos);
        mRvRunList.setLayoutManager(new LinearLayoutManager(this));
        mRvRunList.setAdapter(mRunInfoAdapter);

        LogUtil.d(TAG, "last run mode: " + mMode);
        switch (mMode) {
            case MODE_FREE_RUN:
                initLastFreeRunStatus();
                LogUtil.i(TAG, "自由跑");
                break;
            case MODE_IMITATE_RUN:
                LogUtil.i(TAG, "模拟跑");
                break;
            case MODE_PLAN_RUN:
                // Resets the stage circle before the saved position is restored.
                mRpcProgress.setProgress(0);
                initLastPlanRunStatus();
                LogUtil.i(TAG, "计划跑");
                break;
        }

        setTitle("");
        mTvProjectName.setText(getString(R.string.run_project_name) + lastPlanName);

        // Converts minutes to seconds, e.g. stages of 5 and 10 minutes give 900.
        for (DbRunInfo info : mDbRunInfos) {
            mTotalConsume += info.getTime_consume() * 60;
        }
    }

    /**
     * Refuses to share until time and distance are both nonzero; any mode other than free run is
     * labelled as a plan run for the preview.
     */
    private void RunShare(String shareTo) {
        if (mDuration == 0) {
            ToastUtil.show(getString(R.string.run_no_runnning));
            return;
        }
        if (mMileage == 0) {
            ToastUtil.show(getString(R.string.run_distance_too_short));
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        ShareDataParcelable parcelable = new ShareDataParcelable();
        parcelable.setPosition(mMode == MODE_FREE_RUN ? SharePreviewActivity.POSITON_FREE_RUN : SharePreviewActivity.POSITON_PLAN_RUN);
        parcelable.setType(4);
        parcelable.setShareTo(shareTo);
        parcelable.setSecond(mDuration);
        intent.putExtra("share_date", parcelable);
        startActivity(intent);
    }

    /**
     * stop 25秒后强制关闭
     */
    public void dismissStopDialog() {
        // Called by the 25-second timer, by onPause and by stop frames; the share sheet opens only
        // if the stop dialog was actually showing.
        if (mStopProgressDialog != null && mStopProgressDialog.isShowing()) {
            mStopProgressDialog.dismiss();
            mStopProgressDialog = null;
            dialogVIew.beginBottomDialog();
        }
    }

    public void dismissStartDialog() {
        if (mStartProgressDialog != null && mStartProgressDialog.isShowing()) {
            mStartProgressDialog.dismiss();
            mStartProgressDialog = null;
        }
    }

    /**
     * With no stages or no saved record, it falls back to the free-run layout and switches mMode,
     * so later branches treat the session as a free run.
     */
    private void initLastPlanRunStatus() {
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

        // Seeds the pause seconds with the saved offset; getPlanModel sends it as lastSecond, so
        // the plan resumes from there.
        mPauseSecond = mDbLastPlanRun.getLastRunInfoSecond();

        ifDayOver = mDbLastPlanRun.getIfDayOver();
        ifInfoOver = mDbLastPlanRun.getIfInfoOver();
        mTvIndexDay.setText(DataFormat.formatString(R.string.coach_day_index, lastRunDayIndex, lastRunDays));
        setCoachRunMode();
    }


    /**
     * The free-run layout is applied before the null check, so it is shown even when nothing was
     * saved.
     */
    private void initLastFreeRunStatus() {
        lastPlanName = getString(R.string.run_free_run);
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

    /**
     * Hides the stage list and the plan progress widgets, widens the percent area to weight 2 and
     * enlarges the time text for the free-run layout.
     */
    private void setFreeRunMode() {
        LogUtil.d(TAG, "resume FreeMode");
        mRvRunList.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlPercent.getLayoutParams();
        layoutParams.weight = 2;
        mRlPercent.setLayoutParams(layoutParams);
        pbLoading.setVisibility(View.GONE);

        mRpcProgress.setVisibility(View.GONE);
        mNpvProgress.setVisibility(View.INVISIBLE);

        mIvFreeRunCircle.setVisibility(View.VISIBLE);
        mTvRunTime_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvProjectName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mTvRunTime_title.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mTvProjectName.getLayoutParams();
        layoutParams2.topMargin = AppUtils.dp2px(this, 4);
        layoutParams1.bottomMargin = AppUtils.dp2px(this, 4);
        mTvTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
    }

    private void setCoachRunMode() {
        mRvRunList.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);

    }

    @Override
    public void onHeaderClicked(int position, boolean isSelector) {

    }

    @OnClick({R.id.iv_play_music, R.id.iv_start_run})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_run:
                playClicked(isPlay);
                break;
            case R.id.iv_play_music:
                startActivity(new Intent(RunActivity.this, PartnerActivity.class));
                break;
        }
    }

    /**
     * isPlay true means the belt is running, so the tap stops it; false means the tap starts it.
     */
    private void playClicked(boolean isPlay) {
        switch (mMode) {
            case MODE_FREE_RUN:
                // On start, the saved minutes go to the device as seconds before power-on, e.g. 30
                // minutes become 1800.
                if (!isPlay && mFreeRunTime > 0) {
                    CmdModel15 cmdModel15 = new CmdModel15();
                    cmdModel15.setCmd(1);
                    cmdModel15.setData(mFreeRunTime * 60);
                    TcpClient.getInstance().send(new Encode15().encode(cmdModel15));
                    LogUtil.i(TAG, "设置时间： " + mFreeRunTime * 60);
                }
                // A stop cancels a speed command that has not yet fired.
                if (isPlay && mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                startOrStop(isPlay);
                if (!isPlay) {
                    // After the power-on command, the user id is sent with its mode value; a saved
                    // speed follows 5 seconds later.
                    CmdModel13 cmdModel13 = new CmdModel13();
                    cmdModel13.setMode(34);
                    cmdModel13.setUid(SharedPreferenceUtil.getUserId());
                    TcpClient.getInstance().send(new Encode13().encode(cmdModel13));
                    LogUtil.i(TAG, "设置uid： " + SharedPreferenceUtil.getUserId());
                    if (mFreeRunSpeed > 0) {
                        mCountDownTimer = TimerUtil.timer(5000, new TimerUtil.TimerListener() {
                            @Override
                            public void onTimerFinished() {
                                CmdModel11 cmdModel11 = new CmdModel11();
                                cmdModel11.setCmd(Treadmill.SPEED);
                                // The saved speed is scaled by ten for the device, e.g. 8 becomes
                                // 80.
                                cmdModel11.setData(mFreeRunSpeed * 10);
                                TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
                                LogUtil.i(TAG, "设置速度： " + mFreeRunSpeed * 10);
                            }
                        });
                    }
                }

                break;
            case MODE_IMITATE_RUN:
                break;
            case MODE_PLAN_RUN:
                // A finished day blocks both start and stop, with only a toast in reply.
                if (ifDayOver == 1) {
                    //当天的计划已完成
                    ToastUtil.show(getString(R.string.run_finish_day_plan));
                    LogUtil.i(TAG, "已完成当天计划");
                } else {
                    // The plan is sent before power-on, so the device has the stages when it
                    // starts.
                    if (!isPlay) {
                        sendCmd();
                    }
                    startOrStop(isPlay);
                }
                break;
            default:
                break;
        }
    }

    public void startOrStop(boolean isPause) {
        if (isPause) {
            stopRun();
        } else {
            startRun();
        }
    }

    /**
     * Does nothing for an empty stage list; setting fromApp keeps the POWER_START frame that
     * follows from being handled as a start made on the treadmill.
     */
    private void sendCmd() {
        if (mDbRunInfos == null || mDbRunInfos.size() <= 0) {
            return;
        }
        Encode12 encode12 = new Encode12();
        CmdModel12 model12 = getPlanModel(mDbRunInfos);
        TcpClient.getInstance().send(encode12.encode(model12));
        fromApp = true;
    }

    /**
     * mPower is set to stopping before showStopDialog, so that method's state check passes; it
     * also takes the pause snapshot.
     */
    private void stopRun() {
        if (mPercentage == 100) {
            ToastUtil.show(getString(R.string.run_current_plan_finish));
            return;
        }

        mPower = POWER_STOPPING;
        showStopDialog();

        fromApp = false;
        CmdModel11 model = new CmdModel11();
        model.setCmd(Treadmill.POWER);
        model.setData(Treadmill.POWER_OFF);
        TcpClient.getInstance().send(new Encode11().encode(model));
        LogUtil.i(TAG, "关机命令");
    }

    /**
     * Setting isStart lets showData count duration again as soon as running frames arrive.
     */
    private void startRun() {
        if (mPercentage == 100) {
            ToastUtil.show(R.string.run_current_plan_finish);
            return;
        }
        showStartDialog();

        fromApp = true;

        CmdModel11 model = new CmdModel11();
        model.setCmd(Treadmill.POWER);
        model.setData(Treadmill.POWER_ON);
        TcpClient.getInstance().send(new Encode11().encode(model));
        LogUtil.i(TAG, "开机命令");

        isStart = true;
    }

    /**
     * Picks the stage to start from: the saved index, or the one after it if the saved stage was
     * finished. Stage windows run on in minutes; e.g. stages of 5, 10 and 3 minutes give [0,5],
     * [5,15] and [15,18]. Each detail's index is the row's sort value, not its position in the
     * list.
     */
    public CmdModel12 getPlanModel(RealmResults<DbRunInfo> dbRunInfos) {
        CmdModel12 model12 = new CmdModel12();
        if (ifInfoOver != 1) {
            model12.setIndex(lastRunInfoIndex);
        } else {
            model12.setIndex(lastRunInfoIndex + 1);
        }
        LogUtil.i(TAG, "上一次index； " + lastRunInfoIndex);
        model12.setModeId(MODE_PLAN_RUN);
        model12.setPlanId(lastPlanId);
        model12.setUid(SharedPreferenceUtil.getUserId());
        LogUtil.i(TAG, "上一次second； " + mPauseSecond);
        model12.setLastSecond(mPauseSecond);
        List<CmdModel12.PlanDetail> detailList = new ArrayList<>();
        int start = 0;
        int end;
        for (int i = 0; i < dbRunInfos.size(); i++) {
            DbRunInfo dbRunInfo = dbRunInfos.get(i);
            end = start + dbRunInfo.getTime_consume();
            CmdModel12.PlanDetail detail = new CmdModel12.PlanDetail();
            detail.setIndex(dbRunInfo.getSort());
            detail.setSpeed(dbRunInfo.getSpeed());
            detail.setStartMin(start);
            detail.setEndMin(end);
            detail.setInfoId(dbRunInfo.getId());
            detailList.add(detail);
            start = end;
        }
        model12.setDetailBeanList(detailList);

        return model12;
    }


    /**
     * Takes the pause snapshot, then creates the slowing-down dialog only while the belt still
     * moves. Later calls update its speed text, or dismiss it once the speed reaches 0.
     */
    public void showStopDialog() {
        savePauseStatus();

        if (mPower == POWER_STOPPING||mPower==POWER_STOP) {
            fromApp = false;
            if (mStopProgressDialog == null) {
                if (mSpeed > 0) {
                    mStopProgressDialog = new ProgressDialog(this);
                    mStopProgressDialog.setMessage(DataFormat.getFormatSPeed(mSpeed) + " " + getString(R.string.run_dialog_message_deceleration));
                    mStopProgressDialog.setCancelable(false);
                    mStopProgressDialog.show();
                    mDialogCountDownTimer.cancel();
                    mDialogCountDownTimer.start();
                }
            } else {
                if (mSpeed > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mStopProgressDialog.setMessage(DataFormat.getFormatSPeed(mSpeed) + " " + getString(R.string.run_dialog_message_deceleration));
                        }
                    });
                } else {
                    dismissStopDialog();
                }
            }
        }
    }

    /**
     * Restarts the 25-second timer on every call, even when the dialog already exists.
     */
    public void showStartDialog() {
        if (mPercentage == 100) {
            return;
        }
        if (mStartProgressDialog == null) {
            mStartProgressDialog = new ProgressDialog(this);
            mStartProgressDialog.setMessage(getString(R.string.run_please_wait));
            mStartProgressDialog.setCancelable(false);
            mStartProgressDialog.show();
        }
        mDialogCountDownTimer.cancel();
        mDialogCountDownTimer.start();
    }

    /**
     * Lets the pause snapshot be taken once per stop; a POWER_START frame in setView sets it
     * again.
     */
    private boolean isFirstSava = true;

    /**
     * Seconds add up across pauses, e.g. 120 saved plus a 300-second segment give 420; the other
     * values replace the old snapshot, because the current totals already include it.
     */
    private void savePauseStatus() {
        if (isFirstSava) {
            mPauseSecond += mCurrentInfoSecond;
            LogUtil.i(TAG, "保存暂停时间: " + mPauseSecond);
            mPauseMileage = mMileage;
            mPauseDuration = mDuration;
            mPauseCalorie = mCalorie;
            mPauseStep = mStep;
            isStart = false;
            isFirstSava = false;
        }
    }

    @Override
    public void onConnect(boolean isConnect) {
        if (isConnect) {
            queryStatus();
        }
    }

    private void queryStatus() {
        //查询状态
        CmdModel11 model = new CmdModel11();
        model.setCmd(0);
        model.setData(0);
        TcpClient.getInstance().send(new Encode11().encode(model));
        LogUtil.i(TAG, "查询跑步机状态");
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onReceived(int type, int[] data) {
        handleData(type, data);
    }

    /**
     * Zeroing the segment seconds keeps a later pause from adding seconds from before the
     * disconnect.
     */
    @Override
    public void onDisconnect() {
        mCurrentInfoSecond = 0;
    }

    /**
     * Only type 1 frames are handled; a frame that fails to decode is logged and dropped.
     */
    private void handleData(int type, int[] data) {
        if (type == 1) {
            mDataModel01 = new Decode01().decode(data);
            if (mDataModel01 != null) {
                showData(mDataModel01);
                setView(mDataModel01);
            } else {
                LogUtil.e(TAG, "date mode null");
            }
        }
    }

    /**
     * Power, mileage, speed, heart rate, calories and steps are stored on every frame; duration,
     * progress and the text fields are updated only while running with isStart set.
     */
    private void showData(DataModel01 dataModel01) {

        mPower = dataModel01.getPower();
        mMileage = mPauseMileage + dataModel01.getMileage();

        mSpeed = dataModel01.getSpeed();

        mHeartRate = dataModel01.getHeart_rate();

        mCalorie = mPauseCalorie + dataModel01.getCalorie();

        mStep = mPauseStep + dataModel01.getStep();
        LogUtil.d(TAG, "isstart :" + isStart);
        LogUtil.d(TAG, "JJFTIME :" + dataModel01.getDuration());
        if ((dataModel01.getPower() == POWER_RUNNING) && isStart) {
            mDuration = mPauseDuration + dataModel01.getDuration();
            LogUtil.d(TAG, dataModel01.toString());

            /**
             * 时间
             */
            mCurrentInfoSecond = dataModel01.getDuration();

            // The device value is lowered by one except at 100, e.g. 51 becomes 50 and 100 stays
            // 100, so 100 shows only when the device reports it.
            mPercentage = dataModel01.getPercentage() - 1;
            if (dataModel01.getPercentage() == 100) {
                mPercentage = 100;
            }

            switch (dataModel01.getMode()) {
                case MODE_PLAN_RUN:
                    // A mode_index of 0 keeps the previous stage index.
                    if (dataModel01.getMode_index() != 0) {
                        mIndex = dataModel01.getMode_index() - 1;
                    }

                    // Once per session: the seconds implied by the percentage, minus 8 when above
                    // 1 percent, less the stages before mIndex. E.g. 1200 seconds at 50 percent
                    // gives 592; with a 5-minute stage 0 and mIndex 1 the offset is 292.
                    if(!isFirstInit){
                        int p1;
                        if(mPercentage <=1 ){
                            p1= (mTotalConsume * mPercentage / 100);
                        }else {
                            p1= (mTotalConsume * mPercentage / 100 -8);
                        }

                        int p2=0;
                        for(int i =0;i<mIndex;i++){
                            p2+=mDbRunInfos.get(i).getTime_consume()*60;
                        }
                        mBeforeStageTime = p1-p2;
                        isFirstInit = true;
                    }

                    // On a stage change: reset the circle, count the change and sum the mNumber -
                    // 1 stages just before mIndex, e.g. mNumber 3 and mIndex 4 add stages 3 and 2.
                    if(mCurrentIndex!=mIndex){
                        if(mMode==MODE_PLAN_RUN){
                            mRpcProgress.setProgress(0);
                        }
                        mCurrentIndex = mIndex;
                        mNumber++;
                        total=0;
                        mStageTime = mDbRunInfos.get(mCurrentIndex).getTime_consume()*60;
                        if(mNumber >1 ){
                            for(int i =1;i<mNumber;i++){
                                total += mDbRunInfos.get( mIndex-i).getTime_consume()*60;
                            }
                        }

                    }

                    // Seconds into the current stage, shown as a percentage of the stage length,
                    // e.g. 150 of 300 seconds gives 50.
                    mCurrentStageDuration = mBeforeStageTime+mDuration - total ;
                    if(mMode==MODE_PLAN_RUN){
                        mRpcProgress.setProgress(mCurrentStageDuration *100/ mStageTime);
                    }

                    mNpvProgress.setProgress(mPercentage);

                    if (mPercentage == 100) {
                        //显示结束对话框
                        showFinishDialog();
                    }
                    break;
            }


            mRunInfoAdapter.setSelect(mCurrentIndex);

            // Mileage is multiplied by 10 before formatting.
            tvRunMileage.setText(DataFormat.getFormatMileage(mMileage * 10));
            tvRunSpeed.setText(DataFormat.getFormatSPeed(mSpeed));
            tvRunHeartRate.setText(mHeartRate + "");
            // Pace is minutes per unit of distance: a speed of 80 is read as 8.0 and gives 7.5; a
            // speed of 0 gives Infinity through float division, which is passed on as is.
            float gap = (float) 60.0 / (mSpeed / (float) 10.0);
            String pace = DataFormat.getFormatSpeedAllocation(gap);
            mTvSpeedAllocation.setText(pace);
            tvRunCalorie.setText(mCalorie + "");
            mTvTimeValue.setText(DataFormat.getFormatTime(mDuration));
            tvRunStep.setText(mStep + "");


        }

        // Error frames show the error dialog and take the pause snapshot whether or not isStart is
        // set.
        if (dataModel01.getPower() == POWER_ERROR) {
            showError(dataModel01);
            savePauseStatus();
        }


    }

    /**
     * Reacts to the power state after showData, then checks whether the treadmill itself started a
     * plan run.
     */
    private void setView(DataModel01 dataModel01) {
        // Any frame that is not an error closes an open error dialog and clears it, so the next
        // error can show a new one.
        if (dataModel01.getPower() != POWER_ERROR) {//非错误状态
            if (mErrorDialog != null && mErrorDialog.isShowing()) {
                mErrorDialog.dismiss();
                mErrorDialog = null;
            }
        }

        switch (dataModel01.getPower()) {

            // While isFirst is true, stop and stopping frames return here, which skips the
            // device-start check and the mLastPower update.
            case POWER_STOP://停止
                isStart = false;
                dismissStopDialog();
                setPlay(false);
                if (isFirst) {
                    return;
                }
                isFirst = false;
                break;
            // Power-on sends the user id with the current mode and allows a new pause snapshot.
            case POWER_START://开始

                isStart = true;

                sendUid();

                isFirstSava = true;
                showStartDialog();
                setPlay(true);
                break;
            case POWER_RUNNING://运行
                isStart = true;
                dismissStartDialog();
                isFirst = true;
                setPlay(true);
                break;
            case POWER_STOPPING://停止中
                isStart = false;
                showStopDialog();
                setPlay(false);
                if (isFirst) {
                    return;
                }
                isFirst = false;
                break;
        }

        LogUtil.e(TAG, "fromApp: " + fromApp);
        LogUtil.e(TAG, "modeIndex: " + dataModel01.getMode_index());
        LogUtil.e(TAG, "power: " + dataModel01.getPower());

        // A power-on the app did not send, in plan mode, resends the plan and runs startRun; that
        // sets fromApp, so the next POWER_START frame does not repeat this.
        if (!fromApp && dataModel01.getPower() == POWER_START) {
            isStart = true;
            if (mMode == MODE_PLAN_RUN) {
                sendCmd();
                startRun();
                LogUtil.d(TAG, "设备端启动");
                ToastUtil.show(getString(R.string.run_is_recovery_data));
            }

        }

        mLastPower = dataModel01.getPower();
    }

    /**
     * Reuses one dialog and shows it again on each 100 percent frame if it was closed; the empty
     * button handler leaves closing to AlertDialog.
     */
    private void showFinishDialog() {
        if (mFinishDialog == null) {
            mFinishDialog = new AlertDialog.Builder(this).setTitle(R.string.run_dialog_title_finish)
                    .setMessage(R.string.run_current_plan_finish)
                    .setPositiveButton(R.string.app_enter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            mFinishDialog.show();
        } else if (!mFinishDialog.isShowing()) {
            mFinishDialog.show();
        }
    }

    /**
     * Codes 1 to 12 index error_list at error - 1, e.g. 3 picks the third entry; other codes are
     * only logged. The dialog can't be cancelled, and its button closes the activity.
     */
    private void showError(DataModel01 dataModel01) {
        int error = dataModel01.getError();
        LogUtil.e(TAG, "get error code: " + error);
        setPlay(false);
        if (dataModel01.getError() <= 12 && dataModel01.getError() >= 1) {

            String errorStr = getResources().getStringArray(R.array.error_list)[error - 1];
            if (mErrorDialog == null) {
                mErrorDialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setMessage(errorStr)
                        .setTitle(R.string.run_dialog_title_notice)
                        .create();
                mErrorDialog.show();
            }
        } else {
            LogUtil.e(TAG, "error state error,error=" + dataModel01.getError());
        }
    }

    /**
     * Sends the current mode with the user id, unlike the free-run start, which uses its own mode
     * value.
     */
    private void sendUid() {
        CmdModel13 model13 = new CmdModel13();

        model13.setMode(mMode);
        model13.setUid(SharedPreferenceUtil.getUserId());
        TcpClient.getInstance().send(new Encode13().encode(model13));
    }

    /**
     * Keeps isPlay and the icon in step: the pause icon while running and the play icon otherwise.
     */
    private void setPlay(boolean isStart) {
        isPlay = isStart;
        if (isStart) {
            mIvStartRun.setBackgroundResource(R.drawable.ic_run_pause);
        } else {
            mIvStartRun.setBackgroundResource(R.drawable.ic_run_play);
        }
    }

    /**
     * Closing the stop dialog here also opens the share sheet if that dialog was showing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissStopDialog();
        dismissStartDialog();
    }

    /**
     * Queries the treadmill on every return to the screen, so the view catches up with changes
     * made while it was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryStatus();
    }
}
