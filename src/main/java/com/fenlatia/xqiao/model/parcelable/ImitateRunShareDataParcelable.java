/*
 * Holds the run figures, the start and end place names and coordinates, and the share target for a
 * map-run share page, and passes them between screens as a Parcelable. The only constructor reads
 * a Parcel and there are no setters, so every value comes from the Parcel the instance is built
 * from. The reads in the constructor mirror the writes in writeToParcel one to one, with strings,
 * doubles and the final int in the same positions, so any field change must be made in both.
 */
package com.fenlatia.xqiao.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图跑分享页的数据
 */
public class ImitateRunShareDataParcelable implements Parcelable {
    /**
     * Run figures are stored as already formatted strings; nothing here parses or converts them.
     */
    private String mileage;
    private String speed;
    private String heartRate;
    private String calorie;
    private String duration;
    private String start_addr;
    private double start_latitude;
    private double start_longitude;
    private String end_addr;
    private double end_latitude;
    private double end_longitude;
    private int shareTo;

    /**
     * Coordinates are read with readDouble between the address strings. Reading one as another
     * type or out of order would shift every later field, shareTo included.
     */
    protected ImitateRunShareDataParcelable(Parcel in) {
        mileage = in.readString();
        speed = in.readString();
        heartRate = in.readString();
        calorie = in.readString();
        duration = in.readString();
        start_addr = in.readString();
        start_latitude = in.readDouble();
        start_longitude = in.readDouble();
        end_addr = in.readString();
        end_latitude = in.readDouble();
        end_longitude = in.readDouble();
        shareTo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mileage);
        dest.writeString(speed);
        dest.writeString(heartRate);
        dest.writeString(calorie);
        dest.writeString(duration);
        dest.writeString(start_addr);
        dest.writeDouble(start_latitude);
        dest.writeDouble(start_longitude);
        dest.writeString(end_addr);
        dest.writeDouble(end_latitude);
        dest.writeDouble(end_longitude);
        dest.writeInt(shareTo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImitateRunShareDataParcelable> CREATOR = new Creator<ImitateRunShareDataParcelable>() {
        @Override
        public ImitateRunShareDataParcelable createFromParcel(Parcel in) {
            return new ImitateRunShareDataParcelable(in);
        }

        @Override
        public ImitateRunShareDataParcelable[] newArray(int size) {
            return new ImitateRunShareDataParcelable[size];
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

    public String getStart_addr() {
        return start_addr;
    }

    public double getStart_latitude() {
        return start_latitude;
    }

    public double getStart_longitude() {
        return start_longitude;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public double getEnd_latitude() {
        return end_latitude;
    }

    public double getEnd_longitude() {
        return end_longitude;
    }

    public int getShareTo() {
        return shareTo;
    }
}
