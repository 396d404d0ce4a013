/*
 * Runs a treadmill session that replays a saved walking route on a map. The route between the last
 * stored start and end points is fetched as a walk route and drawn, and a marker moves along it
 * while the treadmill runs. Commands go out through the shared TcpClient. Packets come back
 * through the listener that onResume registers and onPause clears. Each type 1 packet updates the
 * totals, starts, pauses or re-speeds the marker, and shows or hides the start, stop and error
 * dialogs, while type 8 packets carry power changes and errors. Totals are the snapshot taken at
 * each stop plus the counts in the latest packet, and each start sends the remaining distance
 * derived from that snapshot.
 */
package com.fenlatia.xqiao.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.amap.SmoothMarker2;
import com.fenlatia.xqiao.amap.WalkRouteOverlay;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.model.TLatLng;
import com.fenlatia.xqiao.model.bean.ImitateRunShareDataParcelable;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.DataModel08;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
import com.fenlatia.xqiao.socket.codec.decode.Decode08;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel13;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel15;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.codec.encode.Encode13;
import com.fenlatia.xqiao.socket.codec.encode.Encode15;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.ui.view.LinearProgress;
import com.fenlatia.xqiao.ui.view.RunHeaderView;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.DataFormat;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImitateRunActivity extends BaseActivity {

    /**
     * True while the header and data panel are on screen; toggleMenu flips it each time it starts
     * an animation.
     */
    private boolean isShowMenu = true;

    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private String mStartAddr;
    private String mEndAddr;

    /**
     * Route length read from the saved run, on the same scale as mileage times 10 (see
     * savePauseStatus).
     */
    private int mDistance;
    /**
     * Route progress from 0 to 100, set by the marker's move listener; while it is 100,
     * showStartDialog shows nothing.
     */
    private int mPercentage;
    /**
     * Set by startRun and cleared by savePauseStatus. While it is false, showData still updates
     * the counters but leaves the on-screen values alone, and type 8 power 3 or 4 packets take no
     * new snapshot.
     */
    private boolean isStart = false;

    /**
     * Last speed recorded by isSpeedChange from a power 2 packet; startRun resends it 3 s after
     * starting when it is above 10.
     */
    private int mLastSpeed = 0;

    private int mDataCount = 0;

    private int mMaxHeartRate = 0;
    private int mMinHeartRate = 0;
    private int mSumHeartRate = 0;

    private int mMaxSpeed = 0;
    private int mMinSpeed = 0;
    private int mSumSpeed = 100;

    /**
     * Totals saved at the last stop; showData adds each packet's counts to these.
     */
    private int mPauseMileage;
    private int mPauseCalorie;
    private int mPauseDuration;
    private int mPauseStep;

    private int mMileage = 0;
    private int mSpeed = 0;
    private int mHeartRate = 0;
    private int mCalorie = 0;
    private int mDuration = 0;
    private int mStep = 0;
    /**
     * Distance still to run, sent to the treadmill by startRun; it starts equal to mDistance and
     * is recomputed at each snapshot.
     */
    private int mDistanceRemain;

    private AlertDialog mErrorDialog = null;
    private AlertDialog mFinishDialog;
    /**
     * Set only by the finish dialog's confirm button; from then on startRun and stopRun just show
     * a toast.
     */
    private boolean isFinish = false;
    /**
     * Power value of the latest type 1 packet, or 3 after stopRun; read by the guard in
     * showStopDialog and by onBackPressed.
     */
    private int mPower;

    private AMap aMap;
    /**
     * Flattened walk route, rebuilt on each route search result; the marker moves over a view of
     * this same list.
     */
    private LinkedList<LatLng> mPoints;
    /**
     * When true, the next power 2 packet starts the marker instead of changing its speed; it is
     * set again whenever the run pauses.
     */
    private boolean firstStart = true;
    /**
     * Data panel offset recorded when the panel is hidden and restored when it is shown again.
     */
    private float mTransDataY;
    private ObjectAnimator mHeaderAnimator;
    private ObjectAnimator mRunDataAnimator;
    private SmoothMarker2 mSmoothMarker;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ImitateRunActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.view_simple_run_header) RunHeaderView viewSimpleRunHeader;
    @BindView(R.id.ll_imitate_run_location) LinearLayout llImitateRunLocation;
    @BindView(R.id.ll_imitate_run_touch) LinearLayout llImitateRunTouch;
    @BindView(R.id.ll_imitate_run_data) LinearLayout llImitateRunData;
    @BindView(R.id.tv_imitate_run_data_start) TextView tvImitateRunDataStart;
    @BindView(R.id.tv_imitate_run_data_end) TextView tvImitateRunDataEnd;
    @BindView(R.id.tv_imitate_run_data_mileage) TextView tvImitateRunDataMileage;
    @BindView(R.id.tv_imitate_run_data_speed) TextView tvImitateRunDataSpeed;
    @BindView(R.id.tv_imitate_run_data_heart_rate) TextView tvImitateRunDataHeartRate;
    @BindView(R.id.tv_imitate_run_heart_rate_unit) TextView tvImitateRunHeartRateUnit;
    @BindView(R.id.tv_imitate_run_speed_unit) TextView tvImitateRunSpeedUnit;
    @BindView(R.id.tv_imitate_run_data_calorie) TextView tvImitateRunDataCalorie;
    @BindView(R.id.tv_imitate_run_data_duration) TextView tvImitateRunDataDuration;
    @BindView(R.id.tv_imitate_run_data_rest_time) TextView tvImitateRunDataRestTime;
    @BindView(R.id.iv_imitate_run_audio) RelativeLayout ivImitateRunAudio;
    @BindView(R.id.map_run_view) MapView mapView;
    @BindView(R.id.view_imitate_progress) LinearProgress viewImitateProgress;
    @BindView(R.id.fl_imitate_header) FrameLayout flImitateHeader;
    @BindView(R.id.ll_imitate_run_path_preview) LinearLayout llImitateRunPathPreview;
    @BindView(R.id.iv_imitate_run_path_preview) ImageView ivImitateRunPathPreview;
    @BindView(R.id.ll_imitate_run_my_location) LinearLayout llImitateRunMyLocation;
    @BindView(R.id.iv_imitate_run_my_location) ImageView ivImitateRunMyLocation;
    @BindView(R.id.tv_imitate_run_path_preview) TextView tvImitateRunPathPreview;
    @BindView(R.id.tv_imitate_run_my_location) TextView tvImitateRunMyLocation;
    @BindView(R.id.iv_imitate_run_share_circle) ImageView ivImitateRunShareWeixin;
    @BindView(R.id.iv_imitate_run_share_friend) ImageView ivImitateRunShareFriendCircle;
    @BindView(R.id.ll_bottom_imitate_run_share) LinearLayout llBottomImitateRunShare;

    private ProgressDialog mStartProgressDialog;
    private ProgressDialog mStopProgressDialog;
    private CountDownTimer mDialogCountDownTimer;
    private Realm mRealm;
    private MediaPlayer mediaPlayer;
    /**
     * Set to true on every type 1 packet and checked in showMap before the marker is moved.
     */
    private boolean isPersonOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One-shot 25 s timer whose tick does nothing. When it runs out it closes whichever
        // progress dialog is still open, so a dialog cannot stay up forever if the treadmill stops
        // reporting. The show methods cancel and restart it.
        mDialogCountDownTimer = new CountDownTimer(25*1000, 25*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissStopDialog();
                dismissStartDialog();
            }
        };

        mRealm = Realm.getDefaultInstance();

        // The map view needs its own lifecycle calls, starting here before getMap is used; the
        // matching resume, pause, save and destroy calls are in the lifecycle methods below.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Any tap on the map hides or shows the header and data panel.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                toggleMenu();
            }
        });

        // init runs before stopRun so the saved route distance is loaded before stopRun's snapshot
        // computes mDistanceRemain from it.
        init();

        // Opening the screen sends the stop command and takes an all-zero snapshot, which leaves
        // the run stopped and the share bar visible; mSpeed is still 0, so no stop dialog appears.
        stopRun();

        RunActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Registering on every resume makes this activity the TcpClient's listener again after
        // onPause cleared it.
        initSocket();
    }

    private void initSocket() {
        TcpClient.getInstance().setOnMessageRecListener(new TcpCallback() {
            @Override
            public void onConnect(boolean isReconnected) {
                // Only a reconnect sends a status query; a first connect sends nothing.
                if (isReconnected) {
                    queryStatus();
                }
            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void onConnectFailed() {

            }

            @Override
            public void onReceived(int type, int[] data) {
                handleData(type, data);
            }
        });
    }

    /**
     * 重连之后查询跑步机当前状态
     */
    private void queryStatus() {
        CmdModel11 model11 = new CmdModel11();
        model11.setCmd(0);
        model11.setData(0);
        Encode11 encode11 = new Encode11();
        TcpClient.getInstance().send(encode11.encode(model11));
        LogUtil.i(TAG, "查询跑步机状态");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        // Clearing the listener stops packets from touching views while the activity is in the
        // background.
        TcpClient.getInstance().setOnMessageRecListener(null);

        // No dialog stays open across a pause; packets that arrive after resume open them again as
        // needed.
        dismissStartDialog();
        dismissStopDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imitate_run;
    }

    public void init() {
        // The marker is created before any route points exist; setMovePoints gives it a path once
        // the route search returns.
        mSmoothMarker = new SmoothMarker2(aMap);
        mSmoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        setMyLocationSelected();

        // Stores 35 as the last mode, the same value the header's first button sends and the mode
        // chooser receives.
        SharedPreferenceUtil.putLastMode(35);

        // Only the first stored run is read. With none, the start and end points stay null and no
        // route search runs.
        DbLastImitateRun lastImitateRun = mRealm.where(DbLastImitateRun.class).findFirst();

        if (lastImitateRun != null) {
            mStartPoint = new LatLonPoint(lastImitateRun.getStart_latitude(),
                    lastImitateRun.getStart_longitude());
            mEndPoint = new LatLonPoint(lastImitateRun.getEnd_latitude(),
                    lastImitateRun.getEnd_longitude());
            mStartAddr = lastImitateRun.getStart_addr();
            mEndAddr = lastImitateRun.getEnd_addr();
            mDistance = lastImitateRun.getDistance();
            // Nothing has been run yet, so the whole distance remains.
            mDistanceRemain = mDistance;
            tvImitateRunDataStart.setText(mStartAddr);
            tvImitateRunDataEnd.setText(mEndAddr);
            setTitle("");

            initMap();
        }

        viewSimpleRunHeader.setFirstTitle(SharedPreferenceUtil.getLastDeviceName());
        viewSimpleRunHeader.setSecondTitle("正在进行：模拟跑");

        viewSimpleRunHeader.setOnHeaderClickedListener(new RunHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClicked(int index, boolean isPlaying) {
                switch (index) {
                    case 0:
                        // Sends CmdModel13 with mode 35 and the user id before starting or
                        // stopping; when starting, startRun then sends its own CmdModel13 with
                        // mode 34.
                        CmdModel13 model13 = new CmdModel13();
                        model13.setMode(35);
                        model13.setUid(SharedPreferenceUtil.getUserId());
                        Encode13 encode13 = new Encode13();
                        TcpClient.getInstance().send(encode13.encode(model13));

                        // isPlaying comes from the header button: if it is playing, the tap stops
                        // the run, otherwise it starts it.
                        startOrStop(isPlaying);
                        break;

                    case 1:
                        // Background audio is paused before leaving for mode choice, but only if
                        // it is playing.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        ModeChooseActivity.actionStart(ImitateRunActivity.this, 35);
                        break;

                    case 2:
                        Intent intent = new Intent(ImitateRunActivity.this, PartnerActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * The two map buttons exclude each other; each setter marks one as selected and clears the
     * other.
     */
    private void setMyLocationSelected() {
        llImitateRunMyLocation.setSelected(true);
        llImitateRunPathPreview.setSelected(false);
    }

    private void setPathPreviewSelected() {
        llImitateRunMyLocation.setSelected(false);
        llImitateRunPathPreview.setSelected(true);
    }

    private void initMap() {
        startRouteSearch();
    }

    private void setMovePoints(List<LatLng> points) {
        // The first route point is the reference. The returned pair holds the index of the closest
        // route point and that point, and the reference point is written over the entry at that
        // index.
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points,
                drivePoint);
        points.set(pair.first, drivePoint);
        // The marker gets the view of the list from that index to the end, so any part before the
        // closest point is skipped.
        List<LatLng> subList = points.subList(pair.first, points.size());

        mSmoothMarker.setPoints(subList);
        mSmoothMarker.setSpeed(1.0F);
        mSmoothMarker.setMoveListener(new SmoothMarker2.SmoothMarkerMoveListener() {
            @Override
            public void move(double remainDistance, double totalDistance) {
                // Integer percent of the route covered, truncated: with totalDistance 2000 and
                // remainDistance 500 this gives 75. At the end it reaches 100, which then blocks
                // showStartDialog.
                mPercentage = (int) ((totalDistance - remainDistance) / totalDistance * 100);

                viewSimpleRunHeader.setPercent(mPercentage);
                viewImitateProgress.setPercent(mPercentage);
            }

            @Override
            public void stop() {
                // Reaching the end stops the treadmill and takes a snapshot before asking the user
                // to confirm completion.
                stopRun();
                showFinishDialog();
            }
        });
    }

    private void startMove() {
        mSmoothMarker.startSmoothMove();
        LogUtil.d(TAG, "startMove");
    }

    /**
     * When true, every incoming packet recentres the camera on the marker; the my-location button
     * sets it and the path-preview button clears it.
     */
    private boolean iscurrentPosition=true;
    private void changeSpeed(int speed) {
        // Treadmill speed is divided by 10 with integer division before it reaches the marker, so
        // 65 gives 6 and any speed under 10 gives 0.
        mSmoothMarker.changeSpeed(speed / 10);
        LogUtil.d(TAG, "change speed: " + speed);
    }

    private void pauseMove() {
        mSmoothMarker.pauseMove();
        LogUtil.d(TAG, "pause move is called");
    }

    private void resumeMove() {
        mSmoothMarker.resumeMove();
    }

    private void handleData(int type, int[] data) {
        // The camera follows the marker before the packet is decoded, whatever the packet type.
        if (iscurrentPosition) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(mSmoothMarker.getPosition()));
        }
        switch (type) {
            case 1:
                isPersonOn = true;
                Decode01 decode01 = new Decode01();
                DataModel01 dataModel_01 = decode01.decode(data);

                if (dataModel_01 != null) {
                    // Order matters: showData stores mPower and mSpeed first, and the
                    // showStopDialog call inside setView reads both.
                    showData(dataModel_01);
                    showMap(dataModel_01);
                    setView(dataModel_01);

                    LogUtil.d(TAG, dataModel_01.toString());

                    // When the packet reports nobody on the treadmill, the marker pauses and the
                    // next power 2 packet restarts it through startMove.
                    if (dataModel_01.getPersonOn() == 0) {
                        firstStart = true;
                        pauseMove();
                    }
                }
                break;

            case 8:
                Decode08 decode08 = new Decode08();
                DataModel08 dataModel08 = decode08.decode(data);
                LogUtil.d(TAG, "data08: " + dataModel08.getPower());

                // Power 3 and 4 in a type 8 packet both snapshot the totals while a run is
                // started. Power 4 also shows the error and resets the header button to not playing.
                switch (dataModel08.getPower()) {
                    case 3:
                        if (isStart) {
                            savePauseStatus();
                        }
                        break;

                    case 4:
                        showError(dataModel08);
                        viewSimpleRunHeader.setPlay(false);
                        if (isStart) {
                            savePauseStatus();
                        }
                        break;
                }

                break;
        }
    }

    private void showMap(DataModel01 data01) {
        LogUtil.d(TAG, "power:" + data01.getPower());
        // Power 0 and 3 pause the marker and reset firstStart; power values other than 0, 2 and 3
        // leave the marker as it is.
        switch (data01.getPower()) {
            case 0:
            case 3:
                firstStart = true;
                pauseMove();
                break;
            // 2: 跑步机运行中
            case 2:
                if (isPersonOn) {
                    // Trace with mLastSpeed 0 and packets at speed 50: the first power 2 packet
                    // only calls startMove, the second finds 50 differs from 0 and sets marker
                    // speed 5, and the third finds no change and does nothing.
                    if (firstStart) {
                        startMove();
                        firstStart = false;
                    } else {
                        if (isSpeedChange(data01.getSpeed())) {
                            changeSpeed(data01.getSpeed());
                        }
                    }
                }
                break;
        }
        // A nonzero error pauses the marker whatever power value was handled above.
        if (data01.getError() > 0) {
            pauseMove();
        }
    }

    /**
     * 判断速度是否改变
     *
     * @param speed 当前速度
     * @return 是否改变
     */
    private boolean isSpeedChange(int speed) {
        if (mLastSpeed == speed) {
            LogUtil.d(TAG, "速度没有改变");
            //速度没变
            return false;
        } else {
            // The check records the new speed as a side effect, and startRun later reuses this
            // value.
            mLastSpeed = speed;
            LogUtil.d(TAG, "速度改变");
            //速度改变
            return true;
        }
    }

    private void showData(DataModel01 data01) {
        mPower = data01.getPower();
        // Each total is the snapshot from the last stop plus the packet's count: with
        // mPauseMileage 120 and a packet mileage of 30, mMileage becomes 150. Speed and heart rate
        // come from the packet alone.
        mMileage = mPauseMileage + data01.getMileage();
        mSpeed = data01.getSpeed();
        mHeartRate = data01.getHeart_rate();
        mCalorie = mPauseCalorie + data01.getCalorie();
        mDuration = mPauseDuration + data01.getDuration();
        mStep = mPauseStep + data01.getStep();

        // Text is refreshed only while the treadmill reports power 2 and a run has been started
        // here, so packets while stopped leave the last values on screen.
        if (data01.getPower() == 2
                && isStart) {
            // Mileage is multiplied by 10 before formatting, the same scale savePauseStatus uses
            // against mDistance.
            tvImitateRunDataMileage.setText(DataFormat.getFormatMileage(mMileage*10));
            tvImitateRunDataSpeed.setText(DataFormat.getFormatSPeed(mSpeed));
            tvImitateRunDataHeartRate.setText(mHeartRate + "");
            tvImitateRunDataCalorie.setText(mCalorie + "");
            tvImitateRunDataDuration.setText(DataFormat.getFormatTime(mDuration));
            tvImitateRunDataRestTime.setText(mStep + "");
        }
    }

    private void setView(DataModel01 data01) {
        // Any type 1 packet whose power is not 4 closes the error dialog and drops the reference,
        // so a later error builds a new one.
        if (data01.getPower() != 4) {
            if (mErrorDialog != null && mErrorDialog.isShowing()) {
                mErrorDialog.dismiss();
                mErrorDialog = null;
            }
        }
        // Power 4 and values outside 0 to 3 change neither the button nor the progress dialogs
        // here.
        switch (data01.getPower()) {
            case 0:
                viewSimpleRunHeader.setPlay(false);
                break;
            case 1:
                viewSimpleRunHeader.setPlay(false);
                // Power 1 keeps the button in the not-playing state while the start dialog is
                // shown.
                showStartDialog();
                break;
            case 2:
                dismissStartDialog();
                viewSimpleRunHeader.setPlay(true);
                break;
            case 3:
                // Power 3 opens or refreshes the deceleration dialog; showStopDialog itself closes
                // it once the speed reaches 0.
                showStopDialog();
                viewSimpleRunHeader.setPlay(false);
                break;
        }
    }

    public void showStopDialog() {
        // Acts only when mPower is 3 or 0; showData sets it from the packet, and stopRun sets it
        // to 3 before calling here.
        if (mPower == 3 || mPower == 0) {
            if (mStopProgressDialog == null) {
                // A new dialog opens only while the belt still has speed; its message is the
                // formatted current speed followed by a request to wait while it slows down.
                if (mSpeed > 0) {
                    mStopProgressDialog = new ProgressDialog(this);
                    mStopProgressDialog.setMessage(DataFormat.getFormatSPeed(mSpeed) + " 正在减速，请稍等…");
                    mStopProgressDialog.setCancelable(false);
                    mStopProgressDialog.show();

                    // Restarting the shared 25 s timer closes this dialog if speed updates stop
                    // arriving.
                    mDialogCountDownTimer.cancel();
                    mDialogCountDownTimer.start();
                }
            } else {
                if (mSpeed > 0) {
                    // Later calls only rewrite the message with the new speed, posted to the UI
                    // thread; a call with speed 0 closes the dialog.
                    runOnUiThread(new Runnable() {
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

    public void showStartDialog() {
        // No start dialog once route progress is 100.
        if (mPercentage != 100) {
            if (mStartProgressDialog == null) {
                mStartProgressDialog = new ProgressDialog(this);
                mStartProgressDialog.setMessage("请稍等…");
                mStartProgressDialog.setCancelable(false);
                mStartProgressDialog.show();
            }

            // The timer restarts on every call, even when the dialog already exists, so the dialog
            // closes at most 25 s after the last call.
            mDialogCountDownTimer.cancel();
            mDialogCountDownTimer.start();
        }
    }

    public void dismissStartDialog() {
        // Clearing the field after dismissing lets the next show call create a fresh dialog.
        if (mStartProgressDialog != null && mStartProgressDialog.isShowing()) {
            mStartProgressDialog.dismiss();
            mStartProgressDialog = null;
        }
    }

    public void dismissStopDialog() {
        // Same rule as dismissStartDialog; reached from the timer, from onPause and from
        // showStopDialog when the speed reaches 0.
        if (mStopProgressDialog != null && mStopProgressDialog.isShowing()) {
            mStopProgressDialog.dismiss();
            mStopProgressDialog = null;
        }
    }

    private void showError(DataModel08 data08) {
        int error = data08.getError();
        // Only error codes 1 to 12 are shown; others are logged and ignored. Code n reads entry
        // n-1 of the error_list array, so error 3 shows the third entry.
        if (data08.getError() > 12 || data08.getError() < 1) {
            LogUtil.e(TAG, "error state error,error=" + data08.getError());
            return;
        }

        String[] errorList = getResources().getStringArray(R.array.error_list);
        String errorStr = errorList[error - 1];
        // At most one error dialog exists. The user cannot cancel it, and setView closes it when a
        // type 1 packet arrives with a power other than 4.
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(errorStr)
                    .setTitle("警告")
                    .create();
            mErrorDialog.show();
        }
    }

    public void startOrStop(boolean isPlaying) {
        if (isPlaying) {
            stopRun();
        } else {
            startRun();
        }
    }

    private void stopRun() {
        // After the completion dialog is confirmed, stopping sends nothing and only shows a toast
        // saying the plan is done.
        if (isFinish) {
            ToastUtil.show("当前计划已完成");
        } else {
            // mPower is set to 3 first so the guard in showStopDialog passes; the dialog still
            // opens only if mSpeed is above 0.
            mPower = 3;
            showStopDialog();
            // CmdModel11 with cmd 1 and data 1, logged as the power-off command; startRun sends
            // the same command with data 2 to power on.
            CmdModel11 model11 = new CmdModel11();
            model11.setCmd(1);
            model11.setData(1);
            Encode11 encode11 = new Encode11();
            TcpClient.getInstance().send(encode11.encode(model11));
            LogUtil.i(TAG, "关机命令");

            // The snapshot makes the current totals the base for the next segment and clears
            // isStart.
            savePauseStatus();

            // Sharing is offered only while stopped; startRun hides the bar again.
            llBottomImitateRunShare.setVisibility(View.VISIBLE);
        }
    }

    private void savePauseStatus() {
        mPauseMileage = mMileage;
        mPauseDuration = mDuration;
        mPauseCalorie = mCalorie;
        mPauseStep = mStep;

        // The remaining distance uses mileage times 10 to match mDistance: with mDistance 3000 and
        // mPauseMileage 120 it becomes 3000 - 1200 = 1800.
        mDistanceRemain = mDistance - mPauseMileage * 10;

        // Clearing isStart stops showData from writing text until the next startRun.
        isStart = false;
    }

    private void startRun() {
        if (isFinish) {
            ToastUtil.show("当前计划已完成");
        } else {
            // The wait dialog appears before any command goes out; a later power 2 packet closes
            // it.
            showStartDialog();
            CmdModel13 model13 = new CmdModel13();
            model13.setMode(34);
            model13.setUid(SharedPreferenceUtil.getUserId());
            Encode13 encode13 = new Encode13();
            TcpClient.getInstance().send(encode13.encode(model13));
            LogUtil.i(TAG, "设置uid： " + SharedPreferenceUtil.getUserId());

            // CmdModel15 with cmd 2 carries the remaining distance from the last snapshot, so a
            // resumed run continues from where it stopped.
            CmdModel15 cmdModel15 = new CmdModel15();
            cmdModel15.setCmd(2);
            cmdModel15.setData(mDistanceRemain);
            Encode15 encode15 = new Encode15();
            TcpClient.getInstance().send(encode15.encode(cmdModel15));
            LogUtil.i(TAG, "设置里程： " + mDistanceRemain);

            // The power-on command follows 500 ms later, after the mode and distance commands.
            TimerUtil.timer(500, new TimerUtil.TimerListener() {
                @Override
                public void onTimerFinished() {
                    CmdModel11 model11 = new CmdModel11();
                    model11.setCmd(1);
                    model11.setData(2);
                    Encode11 encode11 = new Encode11();
                    TcpClient.getInstance().send(encode11.encode(model11));
                    LogUtil.i(TAG, "开机命令");
                }
            });
            // A recorded speed above 10 is sent again 3 s after starting. The field is read when
            // the timer fires, so a packet that changes mLastSpeed in between changes what is
            // sent.
            if (mLastSpeed > 10) {
                TimerUtil.timer(3000, new TimerUtil.TimerListener() {
                    @Override
                    public void onTimerFinished() {
                        CmdModel11 model11 = new CmdModel11();
                        model11.setCmd(2);
                        model11.setData(mLastSpeed);
                        Encode11 encode11 = new Encode11();
                        TcpClient.getInstance().send(encode11.encode(model11));
                        LogUtil.i(TAG, "设置速度： " + mLastSpeed);
                    }
                });
            } else {
                LogUtil.d(TAG, "last speed: " + mLastSpeed);
            }

            // isStart is set last; from here on, packets update the on-screen totals.
            llBottomImitateRunShare.setVisibility(View.GONE);
            isStart = true;
        }
    }


    private void startRouteSearch() {
        // The wait dialog covers the asynchronous search. The callback closes it, or the shared
        // timer does after 25 s if no callback arrives.
        showStartDialog();
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int type) {
                dismissStartDialog();

                // Each result starts a fresh point list and clears everything drawn on the map
                // before redrawing.
                mPoints = new LinkedList<>();

                aMap.clear();
                // Drawing and marker setup happen only for result code 1000 with at least one
                // path; otherwise mPoints stays empty and showPathPreview does nothing.
                if (type == 1000) {
                    if (walkRouteResult != null && walkRouteResult.getPaths() != null
                            && walkRouteResult.getPaths().size() > 0) {
                        addPolylineInPlayGround(walkRouteResult);
                        processWalkPath(walkRouteResult);
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // Uses the start and end points loaded in init; the search runs only when a saved run
        // existed.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery walkRoute = new RouteSearch.WalkRouteQuery(
                fromAndTo);
        routeSearch.calculateWalkRouteAsyn(walkRoute);
    }

    private void processWalkPath(WalkRouteResult walkRouteResult) {
        // Only the first path is used. Each step's polyline points are appended in order, so
        // consecutive steps join into one line.
        WalkPath path = walkRouteResult.getPaths().get(0);
        List<WalkStep> steps = path.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLonPoint> latLonPoints = steps.get(i).getPolyline();
            for (int j = 0; j < latLonPoints.size(); j++) {
                LatLonPoint latLonPoint = latLonPoints.get(j);
                mPoints.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
        }

        //添加起点终点的近道线
        List<LatLng> startFirstPoint = new ArrayList<>(2);
        startFirstPoint.add(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
        startFirstPoint.add(mPoints.getFirst());
        // Red lines of width 10 join the chosen start to the route's first point and the chosen
        // end to its last point, bridging any gap between the requested places and the route.
        aMap.addPolyline(new PolylineOptions().addAll(startFirstPoint).width(10).color(Color.RED));

        // The same two-element list is cleared and refilled for the end segment.
        startFirstPoint.clear();
        startFirstPoint.add(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
        startFirstPoint.add(mPoints.getLast());
        aMap.addPolyline(new PolylineOptions().addAll(startFirstPoint).width(10).color(Color.RED));
        // mPoints itself is handed over, and setMovePoints overwrites one of its entries with the
        // route's first point.
        setMovePoints(mPoints);
    }

    private void addPolylineInPlayGround(WalkRouteResult result) {
        WalkPath walkPath = result.getPaths().get(0);
        WalkRouteOverlay walkRouteOverlay =
                new WalkRouteOverlay(this, aMap, walkPath, result.getStartPos(),
                        result.getTargetPos());
        // Node icons are hidden, removeFromMap before addToMap keeps this overlay from being drawn
        // twice, and zoomToSpan fits the camera to the path.
        walkRouteOverlay.setNodeIconVisibility(false);
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        walkRouteOverlay.zoomToSpan();
    }

    @OnClick({R.id.iv_imitate_run_audio, R.id.ll_imitate_run_data, R.id.ll_imitate_run_path_preview,
            R.id.ll_imitate_run_my_location,
            R.id.iv_imitate_run_share_friend, R.id.iv_imitate_run_share_circle})
    public void onClick(View view) {
        switch (view.getId())

        {
            case R.id.iv_imitate_run_audio:
                // The first tap creates the player for the bundled raw sound and starts it; later
                // taps toggle between pause and play. onDestroy releases it.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.xqiao);
                    mediaPlayer.start();
                }else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }else {
                        mediaPlayer.start();
                    }
                }
                break;
            case R.id.ll_imitate_run_data:
                toggleMenu();
                break;

            case R.id.ll_imitate_run_my_location:
                // Follow mode is turned on so each packet keeps the camera on the marker.
                iscurrentPosition = true;
                setMyLocationSelected();
                showMyLocation();
                break;

            case R.id.ll_imitate_run_path_preview:
                // Follow mode is turned off, otherwise the next packet would pull the camera away
                // from the overview.
                iscurrentPosition = false;
                setPathPreviewSelected();
                showPathPreview();
                break;
            case R.id.iv_imitate_run_share_friend:
                // The friend button passes 1 and the circle button passes 2 as the shareTo value
                // for MapShareActivity.
                imitateRunShare(1);
                break;
            case R.id.iv_imitate_run_share_circle:
                imitateRunShare(2);
                break;
        }
    }

    private void showPathPreview() {
        // At least two points are needed for the bounds.
        if (mPoints == null || mPoints.size() < 2) {
            return;
        }
        TLatLng firstPoint = new TLatLng(mPoints.get(0).latitude, mPoints.get(0).longitude);
        // The corners come from the first and the second-to-last route point.
        LatLng lastLatLng = mPoints.get(mPoints.size() - 2);
        TLatLng lastPoint = new TLatLng(lastLatLng.latitude, lastLatLng.longitude);

        //判断点的大小
        if (firstPoint.latitude > lastPoint.latitude) {
            double tempLatitude = firstPoint.latitude;
            firstPoint.latitude = lastPoint.latitude;
            lastPoint.latitude = tempLatitude;
        }

        if (firstPoint.longitude > lastPoint.longitude) {
            double tempLongitude = firstPoint.longitude;
            firstPoint.longitude = lastPoint.longitude;
            lastPoint.longitude = tempLongitude;
        }

        // After the swaps, firstPoint holds the smaller latitude and longitude and lastPoint the
        // larger ones, the southwest-then-northeast order LatLngBounds takes: first (30.2, 120.5)
        // and last (30.1, 120.3) become (30.1, 120.3) and (30.2, 120.5).
        LatLngBounds latLngBounds = new LatLngBounds(firstPoint.toLatLng(), lastPoint.toLatLng());
        // 100 dp converted to pixels pads two sides of the view; the other two sides get none.
        int px = AppUtils.dp2px(this, 100);
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 0, 0, px, px));
    }

    private void showMyLocation() {
        // Returns early when the marker has no position yet; otherwise zooms to level 20 on it.
        LatLng myLocation = mSmoothMarker.getPosition();
        if (myLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AppUtils.convertToLatLng(
                    new LatLonPoint(myLocation.latitude, myLocation.longitude)), 20));
        }
    }

    /**
     * 模拟跑分享
     */
    private void imitateRunShare(int shareTo) {
        // Addresses and coordinates come from the saved run, while mileage, speed, heart rate,
        // calorie and duration are the strings currently on screen, so the share matches what the
        // user sees rather than the raw counters.
        ImitateRunShareDataParcelable parcelable =
                new ImitateRunShareDataParcelable();

        parcelable.setStart_addr(mStartAddr);
        parcelable.setEnd_addr(mEndAddr);
        parcelable.setStart_longitude(mStartPoint.getLongitude());
        parcelable.setStart_latitude(mStartPoint.getLatitude());
        parcelable.setEnd_longitude(mEndPoint.getLongitude());
        parcelable.setEnd_latitude(mEndPoint.getLatitude());
        parcelable.setShareTo(shareTo);
        parcelable.setMileage(tvImitateRunDataMileage.getText().toString());
        parcelable.setSpeed(tvImitateRunDataSpeed.getText().toString());
        parcelable.setHeartRate(tvImitateRunDataHeartRate.getText().toString());
        parcelable.setCalorie(tvImitateRunDataCalorie.getText().toString());
        parcelable.setDuration(tvImitateRunDataDuration.getText().toString());

        MapShareActivity.actionStart(this, parcelable);
    }

    private void toggleMenu() {
        // Hiding: the header slides up by its height passed through dp2px, the data panel slides
        // from its current offset down to the screen height, and the location buttons and progress
        // bar appear.
        if (isShowMenu) {
            mHeaderAnimator = ObjectAnimator.ofFloat(flImitateHeader, "translationY",
                    0, -AppUtils.dp2px(this, viewSimpleRunHeader.getHeight()));

            // The current offset is stored so that showing the panel returns it there.
            mTransDataY = llImitateRunData.getTranslationY();
            mRunDataAnimator = ObjectAnimator.ofFloat(llImitateRunData, "translationY",
                    mTransDataY, AppUtils.getScreenHeight(this));
            llImitateRunLocation.setVisibility(View.VISIBLE);
            viewImitateProgress.setVisibility(View.VISIBLE);

            LogUtil.d(TAG, "hide menu");
        } else {
            // Showing plays both animations in reverse and hides the location buttons and progress
            // bar.
            mHeaderAnimator = ObjectAnimator.ofFloat(flImitateHeader, "translationY",
                    -AppUtils.dp2px(this, viewSimpleRunHeader.getHeight()), 0);
            mRunDataAnimator = ObjectAnimator.ofFloat(llImitateRunData, "translationY",
                    AppUtils.getScreenHeight(this), mTransDataY);
            llImitateRunLocation.setVisibility(View.GONE);
            viewImitateProgress.setVisibility(View.GONE);

            LogUtil.d(TAG, "show menu");
        }

        // Both animations run together for 200 ms; the flag flips right away, not when they end.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(mHeaderAnimator).with(mRunDataAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();

        isShowMenu = !isShowMenu;
    }

    @Override
    public void onDestroy() {
        // Realm, the map view, the marker and the collector entry are released before
        // super.onDestroy.
        mRealm.close();
        mapView.onDestroy();
        mSmoothMarker.destroy();
        RunActivityCollector.removeActivity(this);

        // The player exists only if the audio button was tapped.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state through this call.
        mapView.onSaveInstanceState(outState);
    }

    private void showFinishDialog() {
        // Built once and shown again if hidden, so repeated finish events never stack dialogs.
        if (mFinishDialog == null) {
            mFinishDialog = new AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("当前模拟跑已完成")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only the confirm button sets isFinish; closing the dialog any other
                            // way leaves start and stop working.
                            isFinish = true;
                        }
                    }).create();
            mFinishDialog.show();
        } else {
            if (!mFinishDialog.isShowing()) {
                mFinishDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The user is asked to confirm leaving only while the last packet reported power 2, with a
        // warning that progress will not sync after exit; otherwise back works as usual.
        if (mPower == 2) {
            new AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("退出后无法同步当前进度，是否退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ImitateRunActivity.this.finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
