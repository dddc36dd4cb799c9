package com.welrelio.huawei.core.models.crm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "context" object of the CRM profile answer (not android.content.Context). Nothing reads it,
 * so it declares no fields and parcels as nothing; it only has to survive Gson and the parcel of
 * CrmGetProfileResponse.
 */
public class Context implements Parcelable {

    public Context() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private Context(Parcel in) {
    }

    public static final Parcelable.Creator<Context> CREATOR = new Parcelable.Creator<Context>() {
        public Context createFromParcel(Parcel source) {
            return new Context(source);
        }

        public Context[] newArray(int size) {
            return new Context[size];
        }
    };
}
