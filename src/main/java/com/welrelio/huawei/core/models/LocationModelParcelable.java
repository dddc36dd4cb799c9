package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.LocationModel;

/**
 * Parcelable form of LocationModel.
 */
public class LocationModelParcelable extends LocationModel implements Parcelable {

    public LocationModelParcelable(String name, double latitude, double longitude) {
        super(name, latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * The fields are final in LocationModel, so they are read straight into the super call. Java
     * evaluates the arguments left to right, which keeps the write order.
     */
    private LocationModelParcelable(Parcel in) {
        super(in.readString(), in.readDouble(), in.readDouble());
    }

    public static final Parcelable.Creator<LocationModelParcelable> CREATOR = new Parcelable.Creator<LocationModelParcelable>() {
        @Override
        public LocationModelParcelable createFromParcel(Parcel source) {
            return new LocationModelParcelable(source);
        }

        @Override
        public LocationModelParcelable[] newArray(int size) {
            return new LocationModelParcelable[size];
        }
    };
}
