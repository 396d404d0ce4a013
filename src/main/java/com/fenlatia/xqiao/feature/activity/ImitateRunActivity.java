/*
 * A landscape screen that simulates running a walking route on a connected treadmill: it loads the
 * start point, end point and distance of the last saved imitate run from Realm, draws the walking
 * route between them and moves an avatar marker along it. The treadmill is driven over TCP, and
 * each decoded status packet of type 1 passes through showData (totals and labels), showMap
 * (start, pause or re-speed the marker) and setView (spinners and play icon). Totals keep growing
 * across stops: savePauseStatus freezes a baseline once per stop, and startRun sends the route
 * distance still left. When the marker reaches the end, a finish dialog appears, and confirming it
 * stops startRun and stopRun from acting.
 */
package com.fenlatia.xqiao.feature.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.amap.SmoothMarker2;
import com.fenlatia.xqiao.amap.WalkRouteOverlay;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.model.http.UserDecorBean;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.fenlatia.xqiao.socket.Treadmill;
import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel13;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel15;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.codec.encode.Encode13;
import com.fenlatia.xqiao.socket.codec.encode.Encode15;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.DataFormat;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.BottomDialogView;
import com.fenlatia.xqiao.view.ImitateUserIcon;
import com.fenlatia.xqiao.view.NumberHorizontalProgressBar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class ImitateRunActivity extends BaseActivity implements View.OnClickListener {

    public static final String MODEL = "model";
    /**
     * Shows the share of the route covered, from 0 to 100, set from the marker's move listener.
     */
    @BindView(R.id.npv_progress)
    NumberHorizontalProgressBar viewImitateProgress;
    private MapView mapView;
    private AMap aMap;

    /**
     * True while the overlay panels are shown; toggleMenu flips it after each animation starts.
     */
    private boolean isShowMenu = true;
    /**
     * Mirrors the start button icon set by setPlay; a button click calls stopRun when true and
     * startRun when false.
     */
    private boolean isPlay = false;
    /**
     * Gates the data labels in showData; setView and startRun set it, and stopRun and
     * savePauseStatus clear it.
     */
    private boolean isStart = false;

    private int mDataCount = 0;
    private int mMaxHeartRate = 0;
    private int mMinHeartRate = 0;
    private int mSumHeartRate = 0;
    private int mMaxSpeed = 0;
    private int mMinSpeed = 0;
    private int mSumSpeed = 100;
    /**
     * Baseline plus the device counter; it is multiplied by 10 wherever it is compared with
     * mDistance or formatted.
     */
    private int mMileage = 0;
    /**
     * Device speed in tenths: 80 is shown as a pace of 60 / 8.0 = 7.5, and changeSpeed passes 80 /
     * 10 = 8 to the marker.
     */
    private int mSpeed = 0;
    private int mHeartRate = 0;
    private int mCalorie = 0;
    private int mDuration = 0;
    private int mStep = 0;
    private String mEndAddr;
    private String mStartAddr;
    private String mModel;
    private AlertDialog mErrorDialog = null;
    /**
     * Flattened route points, rebuilt on every walk route result and handed to the marker.
     */
    private LinkedList<LatLng> mPoints;
    private SmoothMarker2 mSmoothMarker;
    /**
     * Set only when the user confirms the finish dialog; from then on startRun and stopRun only
     * show a toast.
     */
    private boolean isFinish = false;
    /**
     * At 100 showStartDialog returns without showing a spinner.
     */
    private int mPercentage;
    private AlertDialog mFinishDialog;
    /**
     * Last speed recorded by isSpeedChange; startRun sends it again 3 seconds after power-on when
     * it is above 10.
     */
    private int mLastSpeed = 0;
    /**
     * True means the next running packet starts the marker instead of changing its speed; every
     * pause sets it back to true.
     */
    private boolean firstStart = true;
    private AlertDialog mDialog = null;
    /**
     * Last power state from the device, also set to POWER_STOPPING by stopRun; onBackPressed and
     * showStopDialog branch on it.
     */
    private int mPower;
    private Call<UserDecorBean> mUserDecorBeanCall;
    /**
     * Start, end and distance all come from the Realm record read in init.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private int mDistance;
    /**
     * Set true on every type-1 packet and checked before the marker is started or re-speeded.
     */
    private boolean isPersonOn = true;
    /**
     * When true, every incoming packet recentres the camera on the marker; the path preview button
     * sets it false.
     */
    private boolean iscurrentPosition = true;
    /**
     * Translation of the data panel saved when hiding, so showing the menu brings it back to the
     * same offset.
     */
    private float mTransDataY;


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ImitateRunActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compared with "4,1" in handleData to decide whether an empty belt pauses the marker.
        mModel = SharedPreferenceUtil.getModel();
        mapView = findViewById(R.id.map_run_view);
        // One-shot 25 second timer; only onFinish matters, and it closes both progress spinners if
        // no packet has done so. showStartDialog and showStopDialog restart it.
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
        // Held for the whole activity life because init queries it; onDestroy closes it.
        mRealm = Realm.getDefaultInstance();
        // The MapView must get onCreate before getMap is called below.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
            // The marker has to exist before init, which sets its default icon and may start a
            // route search that feeds it points.
            mSmoothMarker=new SmoothMarker2(aMap);
        }

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                toggleMenu();
            }
        });

        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Order matters: init fills mStartPoint and mEndPoint that showPathPreview reads, and
        // stopRun then sends power-off and takes an all-zero baseline through savePauseStatus,
        // which clears isFirstSava until the device reports POWER_START.
        getUserDecor();
        init();
        showPathPreview();
        stopRun();
        initSocket();
        RunActivityCollector.addActivity(this);
    }


    private Realm mRealm;

    @Override
    public void onDestroy() {
        // Cleanup mirrors onCreate: the TCP listener is cleared so later packets no longer reach
        // this activity, and the avatar request and spinner timer are cancelled.
        mRealm.close();
        RunActivityCollector.removeActivity(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        TcpClient.getInstance().setOnMessageRecListener(null);
        mSmoothMarker.destroy();
        mapView.onDestroy();
        mDialogCountDownTimer.cancel();
        RetrofitHelper.getInstance().cancel(mUserDecorBeanCall);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Android accepts requestWindowFeature only before content is added, so this call relies
        // on the layout id being requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_imitate_run;
    }

    /**
     * Fetches the user's avatar for the marker; errors and failures are ignored, so the marker
     * keeps the default drawable set in init.
     */
    private void getUserDecor() {
        mUserDecorBeanCall = RetrofitHelper.getInstance()
                .getApiService()
                .userDecor();
        mUserDecorBeanCall.enqueue(new MyCallBack<UserDecorBean>() {
            @Override
            public void onSuccess(Call<UserDecorBean> call, UserDecorBean response) {
                UserDecorBean.DataBean data = response.getData();
                setUserDocor(data);
            }

            @Override
            public void onError(Call<UserDecorBean> call, int status, String message) {

            }

            @Override
            public void onFail(Call<UserDecorBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the avatar at 200x200, wraps it in an ImitateUserIcon with the avatar background
     * colour and swaps it in as the marker icon; since this is asynchronous it may replace the
     * default icon at any time after init.
     */
    private void setUserDocor(final UserDecorBean.DataBean data) {
        Glide.with(this)
                .load(data.getAvatar())
                .asBitmap()
                .override(200,200)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap>
                                                        glideAnimation) {
                        ImitateUserIcon view = new ImitateUserIcon(ImitateRunActivity.this);
                        view.setCirUserIcon(new BitmapDrawable(getResources(), resource));
                        view.setCirBg(new ColorDrawable(ContextCompat.getColor(ImitateRunActivity.this,R.color.imitate_avatar_bg)));
                        mSmoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(view));
                    }
                });
    }

    /**
     * Only two callbacks act: a successful connect asks for the treadmill state, and every
     * received packet goes to handleData.
     */
    private void initSocket() {
        TcpClient.getInstance().setOnMessageRecListener(new TcpCallback() {
            @Override
            public void onConnect(boolean success) {
                if (success) {
                    queryStatus();
                }
            }

            @Override
            public void onReceived(int type, int[] data) {
                handleData(type, data);
            }

            @Override
            public void onConnectFailed() {
            }

            @Override
            public void onDisconnect() {
            }
        });
    }

    /**
     * Sends the imitate-run mode and user id as a type-13 command; setView calls it whenever the
     * device reports POWER_START.
     */
    private void sendUid() {
        CmdModel13 model = new CmdModel13();
        model.setMode( RunActivity.MODE_IMITATE_RUN );
        model.setUid( SharedPreferenceUtil.getUserId() );
        TcpClient.getInstance().send( new Encode13().encode( model ) );
    }


    /**
     * 查询跑步机状态
     */
    private void queryStatus() {
        CmdModel11 model = new CmdModel11();
        model.setCmd( 0 );
        model.setData( 0 );
        TcpClient.getInstance().send( new Encode11().encode( model ) );
        LogUtil.i(TAG,"查询跑步机状态");
    }

    private CountDownTimer mDialogCountDownTimer;
    private BottomDialogView dialogVIew;

    /**
     * Builds the bottom share panel, sets the default marker icon and location button state,
     * records imitate run as the last mode, then loads the saved route.
     */
    public void init() {
        dialogVIew = new BottomDialogView(this);
        dialogVIew.setOnclick(new BottomDialogView.OnClickListener() {
            @Override
            public void clickShareFriend() {
                // Both share choices go through imitateRunShare, which refuses when nothing has
                // been run.
                imitateRunShare("share_friend");
            }

            @Override
            public void clickShareCircle() {
                imitateRunShare("share_circle");
            }

            @Override
            public void doClock() {
                DoClockActivity.actionStart(ImitateRunActivity.this,getString(R.string.imitate_run_clock_title), SharedPreferenceUtil.getToken(),"http://www.sportsapp.example/doClock");
            }

            @Override
            public void cancel_share() {
                dialogVIew.shutDownDialog();
            }
        });
        mSmoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        setMyLocationSelected();
        SharedPreferenceUtil.putLastMode(RunActivity.MODE_IMITATE_RUN);

        // Only the first stored record is used; with none, the route fields stay unset and no
        // route search starts.
        DbLastImitateRun dbLocation = mRealm.where(DbLastImitateRun.class).findFirst();
        if (dbLocation != null) {
            mStartPoint = new LatLonPoint(dbLocation.getStart_latitude(), dbLocation.getStart_longitude());
            mEndPoint = new LatLonPoint(dbLocation.getEnd_latitude(), dbLocation.getEnd_longitude());

            mStartAddr = dbLocation.getStart_addr();
            mEndAddr = dbLocation.getEnd_addr();
            mDistance = dbLocation.getDistance();
            // Nothing has been run yet, so the remaining distance equals the whole route.
            mDistanceRemain = mDistance;
            tvImitateRunDataStart.setText(mStartAddr);
            tvImitateRunDataEnd.setText(mEndAddr);
            setTitle("");
            initMap();
        }
    }

    private MediaPlayer mediaPlayer;
    private boolean isFirstSava = true;

    private void initMap() {
        startRouteSearch();
    }

    /**
     * The first point is projected onto the line, its nearest index found and that point
     * overwritten, and the marker gets the sublist from there on; this writes through to mPoints
     * because subList is a view.
     */
    private void setMovePoints(List<LatLng> latLngs) {
        LatLng position = latLngs.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, position);
        latLngs.set(pair.first, position);
        List<LatLng> sub = latLngs.subList(pair.first, latLngs.size());
        mSmoothMarker.setPoints(sub);
        mSmoothMarker.setSpeed(1);
        mSmoothMarker.getMarker().setClickable(false);
        mSmoothMarker.setMoveListener(new SmoothMarker2.SmoothMarkerMoveListener() {
            @Override
            public void move(double v, double distance) {
                // With distance 2000 and v 500 the progress is (2000 - 500) / 2000 * 100 = 75.
                mPercentage = (int) (((distance - v) / distance) * 100);
                viewImitateProgress.setProgress(mPercentage);
        }

            // Reaching the end of the path powers the treadmill off and asks the user to confirm
            // the finish.
            @Override
            public void stop() {
                stopRun();
                showFinishDialog();
            }
});
    }

    private void startMove() {
        mSmoothMarker.startSmoothMove();
        LogUtil.d( TAG, "startMove" );
    }

    private void changeSpeed(int speed) {
        // Integer division: 65 becomes 6, and any speed below 10 becomes 0.
        mSmoothMarker.changeSpeed(speed/10);
        LogUtil.d(TAG,"change speed: "+speed);
    }


    private void resumeMove() {
        mSmoothMarker.resumeMove();
    }


    /**
     * Packets of any type recentre the camera while following is on, but only type 1 is decoded; a
     * null decode is dropped. showData runs before showMap and setView so mPower, mSpeed and the
     * totals are current when they read them.
     */
    private void handleData(int mode, int[] data) {
        if (iscurrentPosition) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(mSmoothMarker.getPosition()));
        }
        if (mode == 1) {
            isPersonOn = true;
            DataModel01 model = new Decode01().decode( data );
            if (model != null) {
                showData( model );
                showMap(model);
                setView(model);
                LogUtil.d(TAG,model.toString());
                // An empty belt pauses the marker and forces a fresh start on the next running
                // packet.
                if (model.getPersonOn()==0&&!"4,1".equals(mModel)) {
                    //如果是第一场的冲刺模式就不暂停
                    firstStart=true;
                    pauseMove();
                }
            }
        }
    }

    /**
     * 显示地图移动
     * @param model 数据
     */
    private void showMap(DataModel01 model) {
        LogUtil.d(TAG,"power:"+model.getPower());
        // Stop and stopping both pause the marker and arm firstStart; running starts it once, then
        // only forwards speeds that differ from the last one seen.
        switch (model.getPower()) {
            case RunActivity.POWER_STOP:
                firstStart=true;
                pauseMove();
                break;
            case RunActivity.POWER_RUNNING:
                if (isPersonOn) {
                    if (firstStart) {
                        startMove();
                        firstStart=false;
                    } else {
                        if (isSpeedChange(model.getSpeed())) {
                            changeSpeed(model.getSpeed());
                        }
                    }
                }
                break;
            case RunActivity.POWER_STOPPING:
                    firstStart=true;
                    pauseMove();
                break;
            default:
                break;
        }
        // Any error code above zero pauses the marker regardless of the power state.
        if (model.getError()>0) {
            pauseMove();
        }
    }

    /**
     * Records the new speed as a side effect, so 60, 60, 65 gives false for the second 60 and true
     * for 65.
     */
    private boolean isSpeedChange(int speed) {
        if (mLastSpeed == speed) {
            LogUtil.d(TAG,"速度没有改变");
            return false;
        }
        mLastSpeed=speed;
        LogUtil.d(TAG,"速度改变");
        return true;
    }

    private void showData(DataModel01 model) {


        // Kept for onBackPressed and showStopDialog.
        mPower = model.getPower();
        // Device counters are added to the totals saved at the last pause, so mileage, calorie,
        // duration and step keep counting across a stop and restart. Once that baseline is taken,
        // the counters are not added again until the device reports power 1.
        mSpeed = model.getSpeed();
        mHeartRate = model.getHeart_rate();
        if (isFirstSava) {
            mMileage = mPauseMileage+model.getMileage();
            mCalorie = mPauseCalorie+model.getCalorie();
            mDuration = mPauseDuration+model.getDuration();

            mStep = mPauseStep+model.getStep();
        }

        // Labels change only while running and after a start has been seen, so a stopped belt
        // leaves the last values shown.
        if (model.getPower() == RunActivity.POWER_RUNNING) {
            if (isStart) {
                // Mileage is scaled by 10 before formatting, matching the scale used against
                // mDistance.
                tvImitateRunDataMileage.setText(DataFormat.getFormatMileage(mMileage*10));
                tvImitateRunDataSpeed.setText( DataFormat.getFormatSPeed( mSpeed ) );
                tvImitateRunDataHeartRate.setText( mHeartRate + "" );
                tvImitateRunDataCalorie.setText( mCalorie + "" );
                // This label shows the step total.
                tvImitateRunDataRestTime.setText( mStep + "" );
                String formatSpeedAllocation = DataFormat.getFormatSpeedAllocation(60F / (mSpeed / 10F));
                mTvSpeedAllocation.setText(formatSpeedAllocation);
            }
        }
        // An error freezes the totals as a baseline, just as a stop does.
        if (model.getPower() == RunActivity.POWER_ERROR) {
            showError(model);
            savePauseStatus();
        }
    }




    /**
     * Any non-error state closes an open error dialog and forgets it, so the next error builds a
     * new one.
     */
    private void setView(DataModel01 model) {
        if (model.getPower() != RunActivity.POWER_ERROR) {
            if (mErrorDialog != null && mErrorDialog.isShowing()) {
                mErrorDialog.dismiss();
                mErrorDialog = null;
            }
        }

        switch (model.getPower()) {
            case RunActivity.POWER_STOP:
                isStart = false;
                dismissStopDialog();
                setPlay( false );
                break;
            // POWER_START re-arms isFirstSava so counters are added to the baseline again and the
            // next stop takes a new baseline.
            case RunActivity.POWER_START:
                sendUid();
                isFirstSava=true;
                isStart = true;
                showStartDialog();
                setPlay( true );
                break;
            case RunActivity.POWER_RUNNING:
                isStart = true;
                dismissStartDialog();
                setPlay( true );
                break;
            // While stopping, showStopDialog refreshes the spinner with the falling speed and
            // closes it at zero.
            case RunActivity.POWER_STOPPING:
                isStart = false;
                showStopDialog();
                setPlay( false );
                break;
        }
    }

    /**
     * Keeps isPlay and the start button icon in step: pause icon while playing, play icon
     * otherwise.
     */
    private void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
        if (isPlay) {
            mIvStartRun.setBackgroundResource( R.drawable.ic_run_pause );
        } else {
            mIvStartRun.setBackgroundResource( R.drawable.ic_run_play );
        }

    }

    /**
     * Valid codes are 1 to 12 and map to error_list at index error - 1, so code 3 reads entry 2;
     * other codes are only logged.
     */
    private void showError(DataModel01 model) {
        int error = model.getError();
        if (model.getError() > 12 ||model.getError() < 1) {
            LogUtil.e (TAG, "error state error,error=" + model.getError());
            return;
        }
        String str = getResources().getStringArray( R.array.error_list )[error-1];
        // Built once; while it exists later errors do not replace its message, and its button
        // closes the activity.
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder( this )
                    .setCancelable( false )
                    .setPositiveButton( "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            finish();
                        }
                    } )
                    .setMessage( str )
                    .setTitle( R.string.imitate_run_dialog_title_notice )
                    .create();
            mErrorDialog.show();
        }

    }

    /**
     * True stops the run and false starts it, the same choice the start button makes.
     */
    public void startOrStop(boolean isPlay) {
        if (isPlay) {
            stopRun();
        } else {
            startRun();
        }

    }

    /**
     * Sends the user id and remaining distance at once, power-on after 500 ms and, if a speed
     * above 10 was seen, that speed after 3000 ms. For example, a run stopped at 80 resumes at 80
     * three seconds after power-on.
     */
    private void startRun() {
        if (isFinish) {
            ToastUtil.show(getString(R.string.imitate_run_toast_plan_finish));
            return;
        }
        showStartDialog();
        CmdModel13 model13=new CmdModel13();
        model13.setMode( RunActivity.MODE_IMITATE_RUN );
        model13.setUid( SharedPreferenceUtil.getUserId() );
        TcpClient.getInstance().send(new Encode13().encode(model13));
        LogUtil.i(TAG,"设置uid： "+SharedPreferenceUtil.getUserId());

        CmdModel15 cmdModel15 = new CmdModel15();
        cmdModel15.setCmd(2);
        // mDistanceRemain comes from savePauseStatus, so after 1200 on a 5000 route the device is
        // told 3800.
        cmdModel15.setData(mDistanceRemain);
        TcpClient.getInstance().send(new Encode15().encode(cmdModel15));
        LogUtil.i(TAG,"设置里程： "+mDistanceRemain);

        TimerUtil.timer(500, new TimerUtil.TimerListener() {
            @Override
            public void onTimerFinished() {

        CmdModel11 cmdModel = new CmdModel11();
        cmdModel.setCmd(Treadmill.POWER);
        cmdModel.setData(Treadmill.POWER_ON);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel));
                LogUtil.i(TAG,"开机命令");

            }
        });
        if (mLastSpeed > 10) {
            TimerUtil.timer( 3000 , new TimerUtil.TimerListener() {
                @Override
                public void onTimerFinished() {
                    CmdModel11 cmdModel=new CmdModel11();
                    cmdModel.setCmd(Treadmill.SPEED);
                    cmdModel.setData(mLastSpeed);
                    TcpClient.getInstance().send(new Encode11().encode(cmdModel));
                    LogUtil.i(TAG,"设置速度： "+mLastSpeed);
                }
        } );
        } else {
            LogUtil.d(TAG,"last speed: "+mLastSpeed);
        }
        // The share panel is closed so it does not sit over a restarted run.
        dialogVIew.shutDownDialog();
        isStart=true;
    }


    /**
     * 显示加载的圈圈
     */
    private ProgressDialog mStartProgressDialog;
    /**
     * Does nothing once the route is complete; otherwise one spinner is created and reused, and
     * every call restarts the 25 second timer, so it counts from the latest call.
     */
    public void showStartDialog() {
        if (mPercentage == 100) {
            return;
        }
        if (mStartProgressDialog == null) {
            mStartProgressDialog = new ProgressDialog( this );
            mStartProgressDialog.setMessage( getString( R.string.imitate_run_wait ) );
            mStartProgressDialog.setCancelable( false );
            mStartProgressDialog.show();
        }
        mDialogCountDownTimer.cancel();
        mDialogCountDownTimer.start();
    }

    /**
     * Shows the spinner while AMap computes a walking route from the saved start to the saved end;
     * only the walking callback acts.
     */
    private void startRouteSearch() {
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
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                dismissStartDialog();
                // Points and map overlays are reset before the result is read, so a failed search
                // leaves an empty map and no marker path.
                mPoints = new LinkedList<>();
                aMap.clear();
                // 1000 is the AMap route search success code; only a non-empty path list is drawn.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            addPolylineInPlayGround(result);
                            processWalkPath(result);
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);

        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }

    /**
     * Uses only the first path and joins the polylines of all its steps in order, then adds red
     * connectors from the saved start to the first route point and from the saved end to the last
     * one, and hands the points to the marker.
     */
    private void processWalkPath(WalkRouteResult result) {
        WalkPath walkPath = result.getPaths().get(0);

        List<WalkStep> steps = walkPath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            final List<LatLonPoint> path = steps.get(i).getPolyline();
            for (int j = 0; j < path.size(); j++) {
                final LatLonPoint loc = path.get(j);
                mPoints.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
            }
        }
        List<LatLng> pointsForStart = new ArrayList<>(2);
        pointsForStart.add( new LatLng( mStartPoint.getLatitude(), mStartPoint.getLongitude() ) );
        pointsForStart.add(mPoints.getFirst());
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(pointsForStart)
                .width( 10 )
                .color( Color.RED );
        aMap.addPolyline(polylineOptions);//起点垂直线

        pointsForStart.clear();
        pointsForStart.add(new LatLng( mEndPoint.getLatitude(), mEndPoint.getLongitude() ) );
        pointsForStart.add(mPoints.getLast());
        polylineOptions = new PolylineOptions()
                .addAll(pointsForStart)
                .width( 10 )
                .color( Color.RED );
        aMap.addPolyline(polylineOptions);//终点垂直线

        //动画点
        setMovePoints( mPoints );
    }



    /**
     * Draws the first walking path without node icons; removeFromMap runs before addToMap so a
     * repeated search does not stack overlays.
     */
    private void addPolylineInPlayGround(WalkRouteResult walkRouteResult) {
        WalkPath walkPath = walkRouteResult.getPaths()
                .get(0);
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                this, aMap, walkPath,
                walkRouteResult.getStartPos(),
                walkRouteResult.getTargetPos());
        walkRouteOverlay.setNodeIconVisibility(false);//是否显示节点图标
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        // Same padding as showPathPreview, so both views frame the route alike.
        walkRouteOverlay.zoomToSpan( AppUtils.dp2px( this, 50 ),AppUtils.dp2px( this, 50 ),AppUtils.dp2px( this, 110 ),AppUtils.dp2px( this, 130 ) );
    }

    @BindView(R.id.ll_imitate_run_location)
    LinearLayout llImitateRunLocation;
    @BindView(R.id.tv_imitate_run_data_start)
    TextView tvImitateRunDataStart;
    @BindView(R.id.tv_imitate_run_data_end)
    TextView tvImitateRunDataEnd;
    /**
     * Its background is switched between the play and pause icons by setPlay.
     */
    @BindView( R.id.iv_start_run )
    ImageView mIvStartRun;
    @BindView( R.id.tv_imitate_run_data_heart_rate )
    TextView tvImitateRunDataHeartRate;
    @BindView(R.id.tv_imitate_run_data_speed )
    TextView tvImitateRunDataSpeed;
    @BindView(R.id.tv_imitate_run_speed_unit )
    TextView tvImitateRunSpeedUnit;
    @BindView( R.id.tv_speed_allocation )
    TextView mTvSpeedAllocation;
    @BindView( R.id.tv_imitate_run_data_mileage )
    TextView tvImitateRunDataMileage;
    @BindView( R.id.tv_imitate_run_data_calorie )
    TextView tvImitateRunDataCalorie;
    @BindView( R.id.tv_imitate_run_data_rest_time )
    TextView tvImitateRunDataRestTime;
    @BindView(R.id.ll_imitate_run_data)
    LinearLayout llImitateRunData;
    @BindView(R.id.iv_imitate_run_my_location)
    ImageView ivImitateRunMyLocation;
    @BindView(R.id.tv_imitate_run_my_location)
    TextView tvImitateRunMyLocation;
    @BindView(R.id.iv_imitate_run_path_preview)
    ImageView ivImitateRunPathPreview;
    @BindView(R.id.tv_imitate_run_path_preview)
    TextView tvImitateRunPathPreview;
    @BindView(R.id.ll_imitate_run_my_location)
    LinearLayout llImitateRunMyLocation;
    @BindView(R.id.ll_imitate_run_path_preview)
    LinearLayout llImitateRunPathPreview;
    @BindView( R.id.ll_back )
    LinearLayout mLlBack;
    @BindView( R.id.ll_play_music )
    LinearLayout mLlPlayMusic;
    @BindView( R.id.ll_imitate_run_touch )
    LinearLayout llImitateRunTouch;

    /**
     * The back button here finishes at once, unlike the system back key, which asks first while
     * running.
     */
    @OnClick({R.id.iv_start_run, R.id.ll_back, R.id.ll_imitate_run_data, R.id.ll_imitate_run_my_location, R.id.ll_imitate_run_path_preview, R.id.ll_play_music})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_run:
                if (isPlay) {
                    stopRun();
                } else startRun();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_imitate_run_data:
                toggleMenu();
                break;
            // Turns camera following back on and zooms to the marker.
            case R.id.ll_imitate_run_my_location:
                iscurrentPosition=true;
                setMyLocationSelected();
                showMyLocation();
                break;
            // Turns following off so packets no longer move the camera away from the whole-route
            // view.
            case R.id.ll_imitate_run_path_preview:
                iscurrentPosition = false;
                setPathPreviewSelected();
                showPathPreview();
                break;
            case R.id.ll_play_music:
                startActivity( new Intent( ImitateRunActivity.this, PartnerActivity.class ) );
        }
    }

    private void setMyLocationSelected() {
        llImitateRunMyLocation.setSelected(true);
        llImitateRunPathPreview.setSelected(false);
    }

    /**
     * Zooms to level 20 on the marker; nothing happens while the marker has no position yet.
     */
    private void showMyLocation() {
        LatLng position = mSmoothMarker.getPosition();
        if (position != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    AppUtils.convertToLatLng(new LatLonPoint(position.latitude, position.longitude)), 20));
        }
    }

    private void setPathPreviewSelected() {
        llImitateRunMyLocation.setSelected(false);
        llImitateRunPathPreview.setSelected(true);
    }

    /**
     * Frames only the start and end points, with 50 dp left and top and 110 dp right and 130 dp
     * bottom of padding.
     */
    private void showPathPreview() {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        builder.include( new LatLng( mStartPoint.getLatitude(), mStartPoint.getLongitude() ) );
        builder.include( new LatLng( mEndPoint.getLatitude(), mEndPoint.getLongitude() ) );
        LatLngBounds bounds = builder.build();
        int paddingLeft = AppUtils.dp2px( this, 50 );
        int paddingTop = AppUtils.dp2px( this, 50 );
        int paddingRight = AppUtils.dp2px( this, 110 );
        int paddingBottom = AppUtils.dp2px( this, 130 );
        aMap.animateCamera( CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom));
    }


    /**
     * 展示/隐藏 菜单
     */
    private void toggleMenu() {
        ObjectAnimator animator1;
        ObjectAnimator animator2;
        ObjectAnimator animator3;
        ObjectAnimator animator4;

        if (isShowMenu) {
            // Captured only when hiding, so showing returns the panel to where it was rather than
            // to zero.
            mTransDataY = llImitateRunData.getTranslationY();
            animator1 = ObjectAnimator.ofFloat(llImitateRunData, "translationY", mTransDataY, AppUtils.getScreenHeight(this));
            viewImitateProgress.setVisibility( View.GONE );
            llImitateRunLocation.setVisibility(View.VISIBLE);
            animator3 = ObjectAnimator.ofFloat(llImitateRunLocation, "translationX",llImitateRunLocation.getRight(), 0);
            animator4 = ObjectAnimator.ofFloat(mLlBack, "translationX",0f,-mLlBack.getRight());
            animator2 = ObjectAnimator.ofFloat( mLlPlayMusic,"translationX",0f,mLlPlayMusic.getRight() );
            LogUtil.d(TAG, "hide menu");
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        } else {
            animator1 = ObjectAnimator.ofFloat(llImitateRunData, "translationY", AppUtils.getScreenHeight(this), mTransDataY);
            viewImitateProgress.setVisibility(View.VISIBLE);
            animator4 = ObjectAnimator.ofFloat( mLlBack, "translationX", -mLlBack.getRight(), 0f );
            animator2 = ObjectAnimator.ofFloat( mLlPlayMusic, "translationX", mLlPlayMusic.getRight(), 0f);
            animator3 = ObjectAnimator.ofFloat(llImitateRunLocation, "translationX", 0, llImitateRunLocation.getRight());
            LogUtil.d(TAG, "show menu");
            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play( animator1 ).with( animator4).with( animator2 ).with( animator3 );
        animatorSet.setDuration(200);
        animatorSet.start();
        isShowMenu = !isShowMenu;
    }

    /**
     * Refuses when no duration or no mileage has been recorded; otherwise opens the share screen
     * with type 3 and the duration in seconds.
     */
    private void imitateRunShare(String shareTo) {
        if (mDuration == 0) {
            ToastUtil.show( getString( R.string.imitate_run_toast_no_run ) );
            return;
        }
        if (mMileage == 0) {
            ToastUtil.show( getString( R.string.imitate_run_run_too_short ) );
            return;
        }
        Intent intent = new Intent( this, ShareActivity.class );
        ShareDataParcelable share = new ShareDataParcelable();
        share.setPosition( SharePreviewActivity.POSITON_IMITATE_RUN );
        share.setType( 3 );
        share.setShareTo( shareTo );
        share.setSecond( mDuration );
        intent.putExtra( "share_date", share);
        startActivity( intent );
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Built once and shown again if hidden; only its confirm button sets isFinish.
     */
    private void showFinishDialog() {
        if (mFinishDialog == null) {
            mFinishDialog = new AlertDialog.Builder(this)
                    .setTitle( R.string.imitate_run_dialog_remind)
                    .setMessage(R.string.imitate_run_finish_run)
                    .setPositiveButton( R.string.app_enter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFinish=true;
                        }
                    } )
                    .create();
            mFinishDialog.show();
        } else {
            if (!mFinishDialog.isShowing()) {
                mFinishDialog.show();
            }
        }


    }

    /**
     * While running, the back key asks before finishing; after stopRun mPower is POWER_STOPPING,
     * so back then leaves directly.
     */
    @Override
    public void onBackPressed() {
        if (mPower == RunActivity.POWER_RUNNING) {
            new AlertDialog.Builder( this )
                    .setTitle( R.string.imitate_run_dialog_remind )
                    .setMessage( R.string.imitate_run_dialog_remind_finish )
                    .setPositiveButton( R.string.app_enter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    } )
                    .setNegativeButton( R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    } )
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    /**
     * Leaving the screen pauses the marker, closes the start spinner and sends power-off to the
     * treadmill.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        pauseMove();
        dismissStartDialog();
        stopRun();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void pauseMove() {
        mSmoothMarker.pauseMove();
        LogUtil.d(TAG,"pause move is called");
    }

    /**
     * Uses cancel and drops the reference, so the next showStartDialog builds a fresh spinner.
     */
    public void dismissStartDialog() {
        if (mStartProgressDialog != null && mStartProgressDialog.isShowing()) {
            mStartProgressDialog.cancel();
            mStartProgressDialog = null;
        }
    }

    /**
     * Baseline totals taken at the last stop or error and added to the device counters while
     * accumulating.
     */
    private int mPauseMileage;
    private int mPauseDuration;
    private int mPauseCalorie;

    private int mPauseStep;

    /**
     * Route distance left after the baseline mileage, sent to the device by startRun.
     */
    private int mDistanceRemain;
    /**
     * 显示加载的圈圈
     */
    private ProgressDialog mStopProgressDialog;
    /**
     * mPower is set to POWER_STOPPING before the device confirms, so showStopDialog takes its
     * stopping branch and onBackPressed stops prompting.
     */
    private void stopRun() {
        if (isFinish) {
            ToastUtil.show(R.string.imitate_run_toast_plan_finish);
            return;
        }
        mPower=RunActivity.POWER_STOPPING;
        showStopDialog();
        CmdModel11 model = new CmdModel11();
        model.setCmd( Treadmill.POWER );
        model.setData( Treadmill.POWER_OFF );
        TcpClient.getInstance().send( new Encode11().encode( model ) );
        LogUtil.i(TAG,"关机命令");
        isStart = false;
    }

    /**
     * Takes the baseline first, then handles stopping or stopped states only. A spinner with the
     * current speed appears only while the belt still moves; later calls update its text, and at
     * speed 0 it is closed.
     */
    public void showStopDialog() {
        savePauseStatus();
        if (mPower == RunActivity.POWER_STOPPING||mPower == RunActivity.POWER_STOP) {
            if (mStopProgressDialog == null) {
                if (mSpeed > 0) {
                    mStopProgressDialog = new ProgressDialog(this);
                    mStopProgressDialog.setMessage(DataFormat.getFormatSPeed( mSpeed ) + " " + getString(R.string.imitate_run_stopping));
                    mStopProgressDialog.setCancelable( false );
                    mStopProgressDialog.show();
                    mDialogCountDownTimer.cancel();
                    // Closing the spinner after the speed reached 0 opens the share panel; closing
                    // it through the timer at a non-zero speed does not.
                    mStopProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (mSpeed==0) {
                                dialogVIew.beginBottomDialog();
                            }
                        }
                    });
                    mDialogCountDownTimer.start();
                }
            } else {
                if (mSpeed > 0) {
                    // The message update is posted to the UI thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mStopProgressDialog.setMessage(DataFormat.getFormatSPeed(mSpeed) + " " + getString(R.string.imitate_run_stopping));
                        }
                    });
                } else {
                    if (mSpeed == 0) {
                        dismissStopDialog();
                    }
                }
            }
        }
    }

    /**
     * Runs once per run segment because isFirstSava is cleared here and set again only by
     * POWER_START in setView.
     */
    private void savePauseStatus() {
        if (isFirstSava) {
            mPauseMileage=mMileage;
            mPauseDuration=mDuration;
            mPauseCalorie=mCalorie;
            mPauseStep=mStep;
            // Mileage is scaled by 10 to match the distance: mDistance 5000 and mileage 120 leave
            // 5000 - 1200 = 3800.
            mDistanceRemain=mDistance-mPauseMileage*10;
            isStart=false;
            isFirstSava = false;
        }
    }



    /**
     * Uses cancel rather than dismiss so the cancel listener set in showStopDialog still runs, and
     * drops the reference so a new spinner is built next time.
     */
    public void dismissStopDialog() {
        if (mStopProgressDialog != null && mStopProgressDialog.isShowing()) {
            mStopProgressDialog.cancel();
            mStopProgressDialog = null;
        }
    }
}
