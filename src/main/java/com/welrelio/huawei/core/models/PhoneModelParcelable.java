package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.PhoneModel;

/**
 * Parcelable form of PhoneModel.
 */
public class PhoneModelParcelable extends PhoneModel implements Parcelable {

    public PhoneModelParcelable(String phone, String operator) {
        super(phone, operator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeString(phone);
        dest.writeString(operator);
    }

    /**
     * The fields are final in PhoneModel, so they are read straight into the super call, left to
     * right.
     */
    private PhoneModelParcelable(Parcel in) {
        super(in.readString(), in.readString());
    }

    public static final Parcelable.Creator<PhoneModelParcelable> CREATOR = new Parcelable.Creator<PhoneModelParcelable>() {
        @Override
        public PhoneModelParcelable createFromParcel(Parcel source) {
            return new PhoneModelParcelable(source);
        }

        @Override
        public PhoneModelParcelable[] newArray(int size) {
            return new PhoneModelParcelable[size];
        }
    };
}
