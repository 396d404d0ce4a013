/*
 * Holds the run figures shown on a share background page, all as preformatted strings, and moves
 * them between screens as a Parcelable. Its only constructor reads a Parcel and it has no setters,
 * so the values are fixed once read. The constructor reads the six strings in the same order
 * writeToParcel writes them, so keep both lists in step when changing fields.
 */
package com.fenlatia.xqiao.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享背景页显示的跑步数据
 */
public class RunShareDataParcelable implements Parcelable {
    private String mileage;
    private String speed;
    private String heartRate;
    private String calorie;
    private String duration;
    private String step;

    /**
     * Six readString calls, one per field. A field written as null reads back as null.
     */
    protected RunShareDataParcelable(Parcel in) {
        mileage = in.readString();
        speed = in.readString();
        heartRate = in.readString();
        calorie = in.readString();
        duration = in.readString();
        step = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mileage);
        dest.writeString(speed);
        dest.writeString(heartRate);
        dest.writeString(calorie);
        dest.writeString(duration);
        dest.writeString(step);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunShareDataParcelable> CREATOR = new Creator<RunShareDataParcelable>() {
        @Override
        public RunShareDataParcelable createFromParcel(Parcel in) {
            return new RunShareDataParcelable(in);
        }

        @Override
        public RunShareDataParcelable[] newArray(int size) {
            return new RunShareDataParcelable[size];
        }
    };

    public String getMileage() {
        return mileage;
    }

    public String getSpeed() {
        return speed;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getDuration() {
        return duration;
    }

    public String getStep() {
        return step;
    }
}
