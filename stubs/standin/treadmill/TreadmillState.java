// Stand-in for the treadmill's controller (a device): it keeps the run state, takes the command
// frames the app's Encode* classes make and answers with the frames its Decode* classes read.
package standin.treadmill;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame: type, length, length data bytes, 2 byte checksum (sum of the bytes before it), 0x0D 0x0A.
 * Values go high byte first, the user id and the plan id low byte first. One tick is one second.
 */
class TreadmillState {

    volatile int mWifiVersion = 105;

    private int mPower;       // 0 停止, 1 启动, 2 运行, 3 停止中
    private int mSpeed;       // 0.1 km/h
    private int mMaxSpeed;
    private int mMode;
    private int mModeIndex;
    private int mUid;
    private int mPlanId;
    private int mPlanSecond;  // 计划已跑的秒数
    private final List<int[]> mPlan = new ArrayList<>(); // index, speed, 开始秒, 结束秒
    private int mTimeTarget;  // 秒
    private int mDistanceTarget; // 米
    private int mDuration;
    private double mMeters;
    private int mPercentage;
    private int mFinish;
    private int mTimeStart;
    private int mTimeEnd;
    private int mClock;       // 开机后的秒数，当作时钟
    private String mEndedRun;

    static byte[] frame(int type, int... data) {
        byte[] bytes = new byte[data.length + 6];
        bytes[0] = (byte) type;
        bytes[1] = (byte) data.length;
        int sum = type + data.length;
        for (int i = 0; i < data.length; i++) {
            bytes[i + 2] = (byte) data[i];
            sum += data[i] & 0xFF;
        }
        bytes[data.length + 2] = (byte) (sum >> 8);
        bytes[data.length + 3] = (byte) sum;
        bytes[data.length + 4] = 0x0D;
        bytes[data.length + 5] = 0x0A;
        return bytes;
    }

    private static int value(int[] data, int from, int length, boolean lowFirst) {
        int v = 0;
        for (int i = 0; i < length; i++) {
            v = (v << 8) | data[lowFirst ? from + length - 1 - i : from + i];
        }
        return v;
    }

    /**
     * One command's data (without type and length); returns the frames to answer with.
     */
    synchronized List<byte[]> handle(int type, int[] data) {
        List<byte[]> replies = new ArrayList<>();
        switch (type) {
            case 4: // 心跳
                replies.add(frame(4, 0));
                break;
            case 17:
                if (data[0] == 0) {
                    replies.add(liveFrame());
                } else if (data[0] == 1) {
                    if (data[1] == 2 && mPower == 0) {
                        mPower = 1;
                        mDuration = 0;
                        mMeters = 0;
                        mPercentage = 0;
                        mFinish = 0;
                        mTimeStart = mClock;
                        mSpeed = Math.max(mSpeed, 10);
                        mMaxSpeed = 0;
                    } else if (data[1] == 1 && (mPower == 1 || mPower == 2)) {
                        mPower = 3;
                    }
                    replies.add(frame(8, mPower));
                    replies.add(frame(9, mPower == 0 ? 0 : 1));
                } else if (data[0] == 2) {
                    mSpeed = data[1];
                }
                break;
            case 18: // 计划
                mModeIndex = data[0];
                mMode = data[1];
                mPlanId = value(data, 2, 2, true);
                mUid = value(data, 4, 4, true);
                mPlanSecond = value(data, 8, 4, false);
                mPlan.clear();
                for (int i = 12; i + 8 <= data.length; i += 8) {
                    mPlan.add(new int[]{data[i], data[i + 1], value(data, i + 2, 2, false), value(data, i + 4, 2, false)});
                }
                replies.add(frame(7, type));
                break;
            case 19: // 模式与用户
                mMode = data[0];
                mUid = value(data, 1, 4, true);
                replies.add(frame(7, type));
                break;
            case 21: // 目标时间或里程
                if (data[0] == 1) {
                    mTimeTarget = value(data, 1, 2, false);
                } else if (data[0] == 2) {
                    mDistanceTarget = value(data, 1, 2, false);
                }
                replies.add(frame(7, type));
                break;
            case 23: // 固件版本
                replies.add(frame(2, mWifiVersion >> 8, mWifiVersion & 0xFF));
                break;
        }
        return replies;
    }

    /**
     * One second passes; returns the live-data frame to send, or null while stopped.
     */
    synchronized byte[] tick() {
        mClock++;
        switch (mPower) {
            case 0:
                return null;
            case 1:
                // 启动：先报一秒“启动” (RunActivity 这时发出用户 id)，再运行
                byte[] starting = liveFrame();
                mPower = 2;
                return starting;
            case 2:
                if (mFinish == 1) {
                    mPower = 3;
                    break;
                }
                mDuration++;
                int progress = 0;
                if (!mPlan.isEmpty()) {
                    int second = mPlanSecond + mDuration;
                    for (int[] detail : mPlan) {
                        if (second > detail[2] && second <= detail[3]) {
                            mModeIndex = detail[0];
                            mSpeed = detail[1];
                        }
                    }
                    progress = second * 100 / mPlan.get(mPlan.size() - 1)[3];
                }
                mMaxSpeed = Math.max(mMaxSpeed, mSpeed);
                mMeters += mSpeed / 36.0;
                if (mTimeTarget > 0) {
                    progress = mDuration * 100 / mTimeTarget;
                } else if (mDistanceTarget > 0) {
                    progress = (int) (mMeters * 100 / mDistanceTarget);
                }
                mPercentage = Math.min(progress, 100);
                if (progress >= 100) {
                    mFinish = 1;
                }
                break;
            case 3:
                if (mDuration > 0 && mUid != 0) {
                    // what the live data showed: metres, seconds, kcal and km/h
                    mEndedRun = "{\"user_id\":" + mUid + ",\"mileage\":" + (int) (mMeters / 10) * 10
                            + ",\"time_consume\":" + mDuration + ",\"calorie\":" + (int) (mMeters * 0.06)
                            + ",\"max_speed\":" + mMaxSpeed / 10.0 + "}";
                }
                mPower = 0;
                mSpeed = 0;
                mTimeEnd = mClock;
                mPlan.clear();
                mTimeTarget = 0;
                mDistanceTarget = 0;
                break;
        }
        return liveFrame();
    }

    /**
     * The run that ended since the last call, as JSON for the server under the last user id the
     * app gave, or null.
     */
    synchronized String takeEndedRun() {
        String run = mEndedRun;
        mEndedRun = null;
        return run;
    }

    /**
     * The 30 data bytes Decode01 reads (frame values 2 to 31).
     */
    private byte[] liveFrame() {
        int mileage = (int) (mMeters / 10);
        int calorie = (int) (mMeters * 0.06);
        int step = (int) (mMeters / 0.75);
        return frame(1, mileage >> 24, mileage >> 16, mileage >> 8, mileage,
                mTimeStart >> 24, mTimeStart >> 16, mTimeStart >> 8, mTimeStart,
                mTimeEnd >> 24, mTimeEnd >> 16, mTimeEnd >> 8, mTimeEnd,
                calorie >> 8, calorie, mDuration >> 8, mDuration,
                0, 0, mSpeed, mPower, mMode, mModeIndex, step >> 8, step,
                mPower == 0 ? 0 : 1, mFinish, mPercentage, 0, 0, 0);
    }
}
