/*
 * Sets up a free run through four linked pickers: speed (1 to 9), time (1 to 60 minutes), distance
 * and calorie. Confirming then starts the run. The distance and calorie lists cover the values
 * reachable from the speed and time bounds. Picking any value recomputes the others with the
 * calculate methods and moves their pickers, using each value minus its list minimum as the picker
 * position. Positions are saved to preferences in onPause and restored in onResume. Confirming
 * sends a command over TCP, stores time and speed as the last free run, and restarts RunActivity.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.ui.activity.RunActivity;
import com.fenlatia.xqiao.ui.view.HorizontalNumberPicker;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;

import java.util.ArrayList;
import java.util.List;

public class FreeModeFragment extends Fragment {
    private static final String TAG = "FreeModeFragment";
    @BindView(R.id.hnp_free_mode_speed)
    HorizontalNumberPicker hnpFreeModeSpeed;
    @BindView(R.id.hnp_free_mode_time)
    HorizontalNumberPicker hnpFreeModeTime;
    @BindView(R.id.hnp_free_mode_calorie)
    HorizontalNumberPicker hnpFreeModeCalorie;
    @BindView(R.id.hnp_free_mode_distance)
    HorizontalNumberPicker hnpFreeModeDistance;
    @BindView(R.id.tv_free_run_confirm)
    TextView tvFreeRunConfirm;
    private List<String> mSpeedList;
    private List<String> mTimeList;
    private List<String> mCalorieList;
    private List<String> mDistanceList;

    /**
     * These hold the current picks in the units of the calculate methods: speed per hour, minutes,
     * kilometres and calories. The defaults last only until onResume reads the saved positions.
     */
    private int mSpeed = 1;
    private int mTime = 1;
    private int mCalorie = 2;
    private int mDistance = 0;

    /**
     * Bounds of the speed and time pickers. The distance and calorie bounds below are derived from
     * them in initDistance and initCalorie and stay 0 until then.
     */
    private int minSpeed = 1;
    private int maxSpeed = 9;
    private int minTime = 1;
    private int maxTime = 60;
    private int minDistance;
    private int maxDistance;
    private int minCalorie;
    private int maxCalorie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_mode, container, false);
        ButterKnife.bind(this, view);
        // initView only attaches listeners. initData then fills the four lists that onResume and
        // the listeners index into.
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // The saved values are list positions, and each must lie within its list's range because
        // it is used as an index below.
        int speedIndex = SharedPreferenceUtil.getFreeModeSpeed();
        int timeIndex = SharedPreferenceUtil.getFreeModeTime();
        int calorieIndex = SharedPreferenceUtil.getFreeModeCalorie();
        int distanceIndex = SharedPreferenceUtil.getFreeModeDistance();
        hnpFreeModeSpeed.setSelect(speedIndex);
        hnpFreeModeTime.setSelect(timeIndex);
        hnpFreeModeCalorie.setSelect(calorieIndex);
        hnpFreeModeDistance.setSelect(distanceIndex);
        // The fields are parsed straight from the lists, so they match the restored positions
        // without relying on the pickers' listeners.
        mSpeed = Integer.parseInt(mSpeedList.get(speedIndex));
        mTime = Integer.parseInt(mTimeList.get(timeIndex));
        mCalorie = Integer.parseInt(mCalorieList.get(calorieIndex));
        mDistance = Integer.parseInt(mDistanceList.get(distanceIndex));
        super.onResume();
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
        for (int i = minTime; i <= maxTime; i++) {
            mTimeList.add(i + "");
        }

        hnpFreeModeTime.setData(mTimeList);
    }

    private void initDistance() {
        mDistanceList = new ArrayList<>();
        // With speed 1 and time 1 the distance rounds from about 0.017 to 0. With 9 and 60 it is
        // 9, so the list holds ten entries, 0 to 9.
        minDistance = calculateDistance(minSpeed, minTime);
        maxDistance = calculateDistance(maxSpeed, maxTime);
        for (long i = minDistance; i <= maxDistance; i++) {
            mDistanceList.add(i + "");
        }

        hnpFreeModeDistance.setData(mDistanceList);
    }

    private void initCalorie() {
        mCalorieList = new ArrayList<>();
        // With 1 and 1 the calorie is round(1.036) = 1. With 9 and 60 it is round(559.44) = 559,
        // so the list holds 559 entries, 1 to 559.
        minCalorie = calculateCalorie(minSpeed, minTime);
        maxCalorie = calculateCalorie(maxSpeed, maxTime);
        for (long i = minCalorie; i <= maxCalorie; i++) {
            mCalorieList.add(i + "");
        }

        hnpFreeModeCalorie.setData(mCalorieList);

        LogUtil.d(TAG, "mCalorieList size:" + mCalorieList.size());

    }

    /*根据速度和时间计算距离*/
    public int calculateDistance(float speed, float time) {
        // Speed per hour times minutes, divided by 60 and rounded to whole kilometres; speed 6 for
        // 30 minutes gives 3.
        return Math.round(speed * time / 60);
    }

    /*根据卡路里计算距离*/
    public int calculateDistance(int calorie) {
        // This inverts calculateCalorie, which charges 60 × 1.036 = 62.16 calories per kilometre.
        // For example, 100 calories gives about 1.61, which rounds to 2.
        return (int) Math.round(calorie / 1.036 / 60);
    }

    /*根据速度和时间计算卡路里*/
    private int calculateCalorie(int speed, int time) {
        // The ints speed and time are multiplied before the float division, then scaled by 60 ×
        // 1.036. Speed 6 for 30 minutes gives round(186.48) = 186.
        return (int) Math.round(speed * time / 60.0f * 60 * 1.036);
    }

    /*根据距离和速度计算时间*/
    public int calculateTime(int distance, float speed) {
        // Gives the minutes needed at this speed, clamped to the 1 to 60 range of the time picker.
        // Distance 2 at speed 6 gives 20, and distance 0 gives 0, which is raised to 1.
        int time = Math.round(distance * 60.0f / speed);
        if (time > maxTime) {
            time = maxTime;
        } else if (time < minTime) {
            time = minTime;
        }

        return time;
    }

    /**
     * @param mDistance 距离（千米）
     * @param mTime     时间（分钟）
     * @return 速度
     */
    private int calculateSpeed(int mDistance, int mTime) {
        // Gives the speed per hour for the distance in the given minutes, clamped to 1 to 9.
        // Callers pass the clamped result of calculateTime, so the time is at least 1. A distance
        // of 0 gives speed 0, which is raised to 1.
        int speed = Math.round(mDistance / (mTime / 60.0f));
        if (speed > maxSpeed) {
            speed = maxSpeed;
        } else if (speed < minSpeed) {
            speed = minSpeed;
        }

        return speed;
    }

    /*保存选择的值，以便下次打开时回显该值*/
    @Override
    public void onPause() {
        // Whatever getSelected returns is stored as is. onResume passes it back to setSelect and
        // uses it as a list index.
        SharedPreferenceUtil.putFreeModeSpeed(hnpFreeModeSpeed.getSelected());
        SharedPreferenceUtil.putFreeModeDistance(hnpFreeModeDistance.getSelected());
        SharedPreferenceUtil.putFreeModeCalorie(hnpFreeModeCalorie.getSelected());
        SharedPreferenceUtil.putFreeModeTime(hnpFreeModeTime.getSelected());
        super.onPause();
    }

    private void initView() {
        hnpFreeModeSpeed.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                mSpeed = Integer.parseInt(data);
                // Speed and time are the inputs here. Subtracting each list's minimum turns a
                // value into a picker position, so calorie 186 is position 185 and distance 3 is
                // position 3.
                mDistance = calculateDistance(mSpeed, mTime);
                mCalorie = calculateCalorie(mSpeed, mTime);

                hnpFreeModeDistance.setSelect(mDistance-minDistance);
                hnpFreeModeCalorie.setSelect(mCalorie-minCalorie);
                LogUtil.w(TAG, "speed/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "speed/mTime: " + mTime);
                LogUtil.w(TAG, "speed/mDistance: " + mDistance);
                LogUtil.w(TAG, "speed/mCalorie: " + mCalorie);
            }
        });

        hnpFreeModeTime.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                mTime = Integer.parseInt(data);
                // Same derivation as the speed listener, but with the new time and the current
                // speed.
                mDistance = calculateDistance(mSpeed, mTime);
                mCalorie = calculateCalorie(mSpeed, mTime);

                hnpFreeModeDistance.setSelect(mDistance-minDistance);
                hnpFreeModeCalorie.setSelect(mCalorie-minCalorie);
                LogUtil.w(TAG, "time/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "time/mTime: " + mTime);
                LogUtil.w(TAG, "time/mDistance: " + mDistance);
                LogUtil.w(TAG, "time/mCalorie: " + mCalorie);
            }
        });

        hnpFreeModeDistance.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                mDistance = Integer.parseInt(data);
                // Time comes from the new distance and the old speed, and speed is recomputed from
                // the clamped time. Calorie then comes from the new speed and time. For example,
                // distance 9 at speed 1 gives 540 minutes, clamped to 60, which then gives speed 9.
                mTime = calculateTime(mDistance, mSpeed);
                mSpeed = calculateSpeed(mDistance, mTime);
                mCalorie = calculateCalorie(mSpeed, mTime);

                // All three other pickers move, since the clamp on time can also change the speed.
                hnpFreeModeCalorie.setSelect(mCalorie-minCalorie);
                hnpFreeModeTime.setSelect(mTime-minTime);
                hnpFreeModeSpeed.setSelect(mSpeed-minSpeed);
                LogUtil.w(TAG, "distance/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "distance/mTime: " + mTime);
                LogUtil.w(TAG, "distance/mDistance: " + mDistance);
                LogUtil.w(TAG, "distance/mCalorie: " + mCalorie);
            }
        });

        hnpFreeModeCalorie.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // The calorie sets the distance, and the distance then sets time and speed as in
                // the distance listener. With speed 6, picking 100 calories gives distance 2, time
                // 20 and speed 6, while mCalorie stays 100.
                mCalorie = Integer.parseInt(data);
                mDistance = calculateDistance(mCalorie);
                mTime = calculateTime(mDistance, mSpeed);
                mSpeed = calculateSpeed(mDistance, mTime);

                // The calorie picker is not moved, because mCalorie keeps the value that was
                // picked.
                hnpFreeModeTime.setSelect(mTime-minTime);
                hnpFreeModeDistance.setSelect(mDistance-minDistance);
                hnpFreeModeSpeed.setSelect(mSpeed-minSpeed);

                LogUtil.w(TAG, "calorie/mSpeed: " + mSpeed);
                LogUtil.w(TAG, "calorie/mTime: " + mTime);
                LogUtil.w(TAG, "calorie/calorie: " + mCalorie);
                LogUtil.w(TAG, "calorie/mDistance: " + mDistance);
            }
        });
    }

    @OnClick(R.id.tv_free_run_confirm)
    public void onClick() {
        // 关机命令
        stopRun();

        // Every DbLastFreeRun is cleared first, which leaves the new record as the only one
        // stored.
        RealmHelper.delete(DbLastFreeRun.class);

        DbLastFreeRun dbLastFreeRun = new DbLastFreeRun();
        // 将时间、速度保存到数据库中用作该场跑步最后一次训练的选择值
        dbLastFreeRun.setTime(mTime);
        // The record holds only time and speed; distance and calorie are not saved.
        dbLastFreeRun.setSpeed(mSpeed);
        dbLastFreeRun.setUserId(SharedPreferenceUtil.getUserId());
        RealmHelper.copyToRealmOrUpdate(dbLastFreeRun);

        // Open run screens are finished before RunActivity starts again with the argument 0.
        RunActivityCollector.finishAll();
        RunActivity.actionStart(getContext(), 0);
    }

    /*发送结束训练命令*/
    private void stopRun() {
        // A CmdModel11 with command 1 and data 1 is encoded by Encode11 and sent through the
        // shared TcpClient instance.
        CmdModel11 cmdModel11 = new CmdModel11();
        cmdModel11.setCmd(1);
        cmdModel11.setData(1);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "关机命令");
    }
}
