package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.ServiceModel;

/**
 * Parcelable form of ServiceModel. The constructor takes the Parcelable location and phones, so
 * the inherited fields always hold those types and can be written back as they are.
 */
public class ServiceModelParcelable extends ServiceModel implements Parcelable {

    public ServiceModelParcelable(String name, LocationModelParcelable location, long id, String times, PhoneModelParcelable[] phones) {
        super(name, location, id, times, phones);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor. A null location or phone array is written
        // as null and reads back as null.
        dest.writeString(name);
        dest.writeParcelable((LocationModelParcelable) location, flags);
        dest.writeLong(id);
        dest.writeString(times);
        dest.writeTypedArray((PhoneModelParcelable[]) phones, flags);
        dest.writeString(getMarkerId());
    }

    /**
     * The fields are final in ServiceModel, so they are read straight into the super call, left to
     * right; markerId, the only mutable field, is set afterwards.
     */
    private ServiceModelParcelable(Parcel in) {
        super(in.readString(),
                (LocationModelParcelable) in.readParcelable(LocationModelParcelable.class.getClassLoader()),
                in.readLong(),
                in.readString(),
                in.createTypedArray(PhoneModelParcelable.CREATOR));
        setMarkerId(in.readString());
    }

    public static final Parcelable.Creator<ServiceModelParcelable> CREATOR = new Parcelable.Creator<ServiceModelParcelable>() {
        @Override
        public ServiceModelParcelable createFromParcel(Parcel source) {
            return new ServiceModelParcelable(source);
        }

        @Override
        public ServiceModelParcelable[] newArray(int size) {
            return new ServiceModelParcelable[size];
        }
    };
}
