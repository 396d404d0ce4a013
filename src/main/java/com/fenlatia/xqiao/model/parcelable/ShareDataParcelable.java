/*
 * Describes what the share screen should render and where to send it. It is built with the empty
 * constructor and the setters and passed on as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same seven fields in the same order, with ints and strings interleaved,
 * so a change on one side must be matched on the other.
 */
package com.fenlatia.xqiao.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ShareActivity 要分享的内容：type 3 地图跑、4 跑步，0/1/2 日、月、坚持排行
 */
public class ShareDataParcelable implements Parcelable {
    private int type;
    private int position;
    private String shareTo;
    private int second;
    private int sort;
    private int total;
    private String city;

    public ShareDataParcelable() {
    }

    /**
     * Reads type, position, shareTo, second, sort, total and city in that order. shareTo and city
     * are the only strings, and either comes back null if it was written as null.
     */
    protected ShareDataParcelable(Parcel in) {
        type = in.readInt();
        position = in.readInt();
        shareTo = in.readString();
        second = in.readInt();
        sort = in.readInt();
        total = in.readInt();
        city = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the Parcel constructor expects.
        dest.writeInt(type);
        dest.writeInt(position);
        dest.writeString(shareTo);
        dest.writeInt(second);
        dest.writeInt(sort);
        dest.writeInt(total);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        // Always 0, since the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ShareDataParcelable> CREATOR = new Creator<ShareDataParcelable>() {
        @Override
        public ShareDataParcelable createFromParcel(Parcel in) {
            return new ShareDataParcelable(in);
        }

        @Override
        public ShareDataParcelable[] newArray(int size) {
            return new ShareDataParcelable[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
