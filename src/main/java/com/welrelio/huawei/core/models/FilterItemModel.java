/*
 * One selectable filter value: the raw text, an id, a checked flag and, for numeric types, the
 * text parsed to a float that FilterGroupModel sorts and bounds by. Instances cross a Parcel field
 * by field through CREATOR.
 */
package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.enums.TypeValueEnum;

public class FilterItemModel implements Parcelable {
    private final String value;
    private final long id;
    private boolean checked;
    private float valueFloat;

    /**
     * Does not parse the title, so valueFloat stays 0.
     */
    public FilterItemModel(String title, long id) {
        this.value = title;
        this.id = id;
    }

    /**
     * The id is 0 for items built from text. For FLOAT or INT, "6.5" gives 6.5, while text that
     * fails to parse prints a stack trace and leaves valueFloat at 0.
     */
    public FilterItemModel(String title, TypeValueEnum type) {
        this.value = title;
        this.id = 0;
        switch (type) {
            case FLOAT:
            case INT:
                try {
                    this.valueFloat = Float.parseFloat(this.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        // Gives only the raw text, without id or checked state.
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order value, id, valueFloat, checked must match the Parcel constructor's reads.
        dest.writeString(this.value);
        dest.writeLong(this.id);
        dest.writeFloat(this.valueFloat);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    private FilterItemModel(Parcel in) {
        this.value = in.readString();
        this.id = in.readLong();
        this.valueFloat = in.readFloat();
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterItemModel> CREATOR = new Parcelable.Creator<FilterItemModel>() {
        @Override
        public FilterItemModel createFromParcel(Parcel source) {
            return new FilterItemModel(source);
        }

        @Override
        public FilterItemModel[] newArray(int size) {
            return new FilterItemModel[size];
        }
    };

    public float getValueFloat() {
        return valueFloat;
    }
}
