/*
 * Sets up a free run with four linked horizontal pickers for speed (1 to 12 km/h), time (5 to 60
 * min in 5-minute steps), distance (0.5 km steps) and calories (50 kcal steps), then starts it.
 * Moving speed or time recomputes distance and calories; moving distance or calories derives speed
 * from it and the current time, then time from that speed, and moves the other pickers. Picker
 * positions are saved to SharedPreferences in onPause and restored in onResume, which rebuilds the
 * derived values. The confirm button sends a treadmill power-off command, stores the chosen time
 * and speed as DbLastFreeRun and opens RunActivity in free mode.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.activity.RunActivity;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.socket.Treadmill;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.view.HorizontalNumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由模式 fragment
 */

public class FreeModeFragment extends Fragment {
    private static final String TAG = "FreeModeFragment";
    @BindView(R.id.hnp_free_mode_speed)
    HorizontalNumberPicker hnpFreeModeSpeed;
    @BindView(R.id.hnp_free_mode_time)
    HorizontalNumberPicker hnpFreeModeTime;
    @BindView(R.id.hnp_free_mode_distance)
    HorizontalNumberPicker hnpFreeModeDistance;
    @BindView(R.id.hnp_free_mode_calorie)
    HorizontalNumberPicker hnpFreeModeCalorie;
    @BindView(R.id.tv_free_run_confirm)
    TextView tvFreeRunConfirm;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    private List<String> mSpeedList;
    private List<String> mTimeList;
    private List<String> mDistanceList;
    private List<String> mCalorieList;

    /**
     * Current values behind the pickers: speed in km/h, time in minutes, calories in kcal and
     * distance in km; onResume replaces all four starting values.
     */
    private int mSpeed = 1;
    private int mTime = 1;
    private int mCalorie = 2;
    private double mDistance = 0;//默认距离

    /**
     * Range limits for the speed and time lists, also used to clamp calculateSpeed and
     * calculateTime; the distance and calorie limits are derived from them in initDistance and
     * initCalorie.
     */
    private int minSpeed = 1;
    private int maxSpeed = 12;
    private int minTime = 5;
    private int maxTime = 60;
    private double minDistance;
    private double maxDistance;
    private int minCalorie;
    private int maxCalorie;

    public FreeModeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_free_mode, container, false);
        ButterKnife.bind(this, view);
        // Listeners are attached before the lists are filled; the lists and the min values must
        // exist before onResume, which indexes into them.
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // The stored values are picker positions, not speeds or minutes: position 0 is 1 km/h and
        // position 3 is 20 min.
        int freeModeSpeed = SharedPreferenceUtil.getFreeModeSpeed();
        int freeModeTime = SharedPreferenceUtil.getFreeModeTime();

        hnpFreeModeSpeed.setSelect(freeModeSpeed);
        hnpFreeModeTime.setSelect(freeModeTime);

        // A saved time position past the end of the list is computed as position 3, 20 min, while
        // the picker keeps the saved position.
        if (freeModeTime >= mTimeList.size()) {
            freeModeTime = 3;
        }

        mSpeed = Integer.parseInt(mSpeedList.get(freeModeSpeed));
        mTime = Integer.parseInt(mTimeList.get(freeModeTime));

        mCalorie = calculateCalorie(mSpeed, mTime);
        // A picker position is the offset from the list minimum over the step: 100 kcal is (100 -
        // 0) / 50 = position 2, and 2.0 km is (2.0 - 0) / 0.5 = position 4.
        hnpFreeModeCalorie.setSelect((mCalorie - minCalorie) / 50);

        mDistance = calculateDistance(mSpeed, mTime);
        hnpFreeModeDistance.setSelect((int) ((mDistance - minDistance) / 0.5));

        super.onResume();
    }

    private int calculateCalorie(int speed, int time) {
        // The /60 and *60 cancel, leaving speed times minutes times 1.036, rounded to 50 kcal: 6
        // km/h for 20 min gives 124.32, which rounds down to 100.
        return judgeCalorie((speed * time / 60.0F * 60.0F) * 1.036);
    }

    public double calculateDistance(int calorie) {

        // Inverse of calculateCalorie before rounding: kcal / 1.036 / 60 gives km, e.g. 300 kcal
        // gives about 4.83, rounded to 5.0.
        return judgeDistance(calorie / 1.036 / 60);
    }

    public double calculateDistance(int speed, int time) {
        // Km from km/h and minutes, rounded to 0.5 km: 8 km/h for 30 min gives 4.0, and 1 km/h for
        // 5 min gives about 0.083, which becomes 0.0.
        return judgeDistance(speed * time / 60.0F);
    }

    private long calculateSpeed(double distance, int time) {
        // Speed needed to cover the distance in the given minutes, rounded and clamped to 1..12; a
        // distance of 0 rounds to 0 and so returns 1.
        long round = Math.round(distance / ((float) time / 60));
        if (round > maxSpeed) {
            return maxSpeed;
        } else if (round < minSpeed) {
            return minSpeed;
        }
        return round;
    }

    public long calculateTime(double distance, float speed) {
        //distance km speed km/h
        long round = Math.round(distance * 60 / speed);
        if (round > maxTime) {
            return maxTime;
        } else if (round < minTime) {
            return minTime;
        }
        return round;
    }

    /**
     * 50kcal一格，四舍五入
     */
    private int judgeCalorie(double calorie) {
        // Rounds half up to a multiple of 50: 745.92 is 14 steps plus 45.92, so 750; 5.18 gives 0.
        int value = (int) (calorie / 50);
        double a = calorie % 50;
        if (a >= 25) {
            value++;
            return value * 50;
        } else {
            return value * 50;
        }
    }

    /**
     * 0.5km一格，四舍五入
     */
    private double judgeDistance(double distance) {
        // Rounds to the nearest 0.5 with quarter points going up: 4.826 has fraction 0.826, so
        // 5.0; 2.3 gives 2.5; 2.2 gives 2.0. A fraction of exactly 0 or 0.5 returns the input
        // unchanged.
        double value = Math.floor(distance);
        double a = distance - value;
        if (a > 0.5) {
            if (a >= 0.75) {
                value++;
                return value;
            } else {
                return (value + 0.5);
            }
        } else if (a == 0.5 || a == 0) {
            return distance;
        } else {
            if (a >= 0.25) {
                return (value + 0.5);
            } else {
                return value;
            }
        }
    }

    @Override
    public void onPause() {
        // Positions are saved for onResume to read back; the distance and calorie positions are
        // stored, but onResume recomputes those two from speed and time.
        SharedPreferenceUtil.putFreeModeSpeed(hnpFreeModeSpeed.getSelected());
        SharedPreferenceUtil.putFreeModeDistance(hnpFreeModeDistance.getSelected());
        SharedPreferenceUtil.putFreeModeCalorie(hnpFreeModeCalorie.getSelected());
        SharedPreferenceUtil.putFreeModeTime(hnpFreeModeTime.getSelected());
        super.onPause();
    }

    private void initData() {
        initSpeed();
        initTime();
        initDistance();
        initCalorie();
    }

    private void initSpeed() {
        mSpeedList = new ArrayList<>();
        for (int i = minSpeed; i <= maxSpeed; i++) {
            mSpeedList.add(i + "");
        }
        hnpFreeModeSpeed.setData(mSpeedList);
    }

    private void initTime() {
        mTimeList = new ArrayList<>();
        // Twelve entries from 5 to 60, so position p stands for 5 + 5p minutes.
        for (int i = minTime; i <= maxTime; i = i + 5) {
            mTimeList.add(i + "");
        }
        hnpFreeModeTime.setData(mTimeList);
    }

    private void initDistance() {
        mDistanceList = new ArrayList<>();
        // 1 km/h for 5 min rounds to 0.0 km and 12 km/h for 60 min gives 12.0 km, so the list runs
        // from 0.0 to 12.0 in 25 entries.
        minDistance = calculateDistance(minSpeed, minTime);
        maxDistance = calculateDistance(maxSpeed, maxTime);
        for (double d = minDistance; d <= maxDistance; d = d + 0.5) {
            mDistanceList.add(d + "");
        }
        hnpFreeModeDistance.setData(mDistanceList);
    }

    private void initCalorie() {
        mCalorieList = new ArrayList<>();
        // 1 km/h for 5 min is 5.18 kcal, rounded to 0, and 12 km/h for 60 min is 745.92, rounded
        // to 750, giving 16 entries.
        minCalorie = calculateCalorie(minSpeed, minTime);
        maxCalorie = calculateCalorie(maxSpeed, maxTime);
        for (long i = minCalorie; i <= maxCalorie; i = i + 50) {
            mCalorieList.add(i + "");
        }
        hnpFreeModeCalorie.setData(mCalorieList);
        LogUtil.d(TAG, "mCalorieList size:" + mCalorieList.size());
    }

    private void initView() {
        hnpFreeModeSpeed.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                mSpeed = Integer.parseInt(content);
                // Speed and time changes only move the distance and calorie pickers, never each
                // other: 8 km/h with 30 min gives 4.0 km (position 8) and 248.64 kcal, rounded to
                // 250 (position 5).
                mDistance = calculateDistance(mSpeed, mTime);
                mCalorie = calculateCalorie(mSpeed, mTime);
                hnpFreeModeDistance.setSelect((int) ((mDistance - minDistance) / 0.5));
                hnpFreeModeCalorie.setSelect((mCalorie - minCalorie) / 50);
                LogUtil.w(TAG, "speed/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "speed/mTime: " + mTime);
                LogUtil.w(TAG, "speed/mDistance: " + mDistance);
                LogUtil.w(TAG, "speed/mCalorie: " + mCalorie);
            }
        });

        hnpFreeModeTime.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                mTime = Integer.parseInt(content);
                mDistance = calculateDistance(mSpeed, mTime);
                mCalorie = calculateCalorie(mSpeed, mTime);
                hnpFreeModeDistance.setSelect((int) ((mDistance - minDistance) / 0.5));
                hnpFreeModeCalorie.setSelect((mCalorie - minCalorie) / 50);
                LogUtil.w(TAG, "time/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "time/mTime: " + mTime);
                LogUtil.w(TAG, "time/mDistance: " + mDistance);
                LogUtil.w(TAG, "time/mCalorie: " + mCalorie);
            }
        });

        hnpFreeModeDistance.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                mDistance = Double.parseDouble(content);
                // Speed comes from the chosen distance over the current time, then time is
                // recomputed from that speed. When speed hits its cap, time changes: 8 km over 30
                // min needs 16 km/h, capped at 12, giving 40 min. A time off the 5-minute grid
                // is taken down to the slot below, so 37 min becomes 35.
                mSpeed = (int) calculateSpeed(mDistance, mTime);
                mTime = minTime + ((int) calculateTime(mDistance, mSpeed) - minTime) / 5 * 5;
                // Calories follow the possibly changed speed and time, so they can differ from
                // what the chosen distance alone would give.
                mCalorie = calculateCalorie(mSpeed, mTime);

                hnpFreeModeCalorie.setSelect((mCalorie - minCalorie) / 50);
                // 时间列表每格 5 分钟
                hnpFreeModeTime.setSelect((mTime - minTime) / 5);
                // Speed position is mSpeed - minSpeed, so 12 km/h is position 11.
                hnpFreeModeSpeed.setSelect(mSpeed - minSpeed);
                LogUtil.w(TAG, "distance/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "distance/mTime: " + mTime);
                LogUtil.w(TAG, "distance/mDistance: " + mDistance);
                LogUtil.w(TAG, "distance/mCalorie: " + mCalorie);
            }
        });

        hnpFreeModeCalorie.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                mCalorie = Integer.parseInt(content);
                // Distance is derived from the chosen calories, and mCalorie keeps the chosen
                // value: 300 kcal with 30 min gives 5.0 km, speed 10 km/h, and time stays 30 min.
                mDistance = calculateDistance(mCalorie);
                mSpeed = (int) calculateSpeed(mDistance, mTime);
                mTime = minTime + ((int) calculateTime(mDistance, mSpeed) - minTime) / 5 * 5;

                // 时间列表每格 5 分钟
                hnpFreeModeTime.setSelect((mTime - minTime) / 5);
                hnpFreeModeDistance.setSelect((int) ((mDistance - minDistance) / 0.5));
                hnpFreeModeSpeed.setSelect(mSpeed - minSpeed);
                LogUtil.w(TAG, "calorie/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "calorie/mTime: " + mTime);
                LogUtil.w(TAG, "calorie/calorie: " + mCalorie);
                LogUtil.w(TAG, "calorie/mDistance: " + mDistance);
            }
        });
    }

    @OnClick(R.id.tv_free_run_confirm)
    public void onClick() {
        // The power-off command goes out before the settings are stored; stored DbLastFreeRun rows
        // are deleted first, while DbLastPlanRun is left as it is.
        stopRun();
        RealmHelper.delete(DbLastFreeRun.class);
        DbLastFreeRun dbLastFreeRun = new DbLastFreeRun();
        dbLastFreeRun.setTime(mTime);
        dbLastFreeRun.setSpeed(mSpeed);
        dbLastFreeRun.setUserId(SharedPreferenceUtil.getUserId());
        RealmHelper.copyToRealmOrUpdate(dbLastFreeRun);
        RunActivity.actionStart(getContext(), RunActivity.MODE_FREE_RUN);
    }

    private void stopRun() {
        // 配置关机指令
        CmdModel11 cmdModel11 = new CmdModel11();
        // POWER with POWER_OFF, encoded by Encode11 and sent through the shared TcpClient, the
        // same command CoachModeFragment sends.
        cmdModel11.setCmd(Treadmill.POWER);
        cmdModel11.setData(Treadmill.POWER_OFF);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "关机命令");
    }
}
