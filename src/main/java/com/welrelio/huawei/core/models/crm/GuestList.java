package com.welrelio.huawei.core.models.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One entry of the profile's "guest_list": the points earned for an invited friend.
 */
public class GuestList implements Parcelable {

    /**
     * An integer kept as a string; ProfileFragment adds it up with Integer.valueOf.
     */
    @Expose
    private String point;

    public GuestList() {
    }

    /**
     * @return The point
     */
    public String getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.point);
    }

    private GuestList(Parcel in) {
        this.point = in.readString();
    }

    public static final Parcelable.Creator<GuestList> CREATOR = new Parcelable.Creator<GuestList>() {
        public GuestList createFromParcel(Parcel source) {
            return new GuestList(source);
        }

        public GuestList[] newArray(int size) {
            return new GuestList[size];
        }
    };
}
