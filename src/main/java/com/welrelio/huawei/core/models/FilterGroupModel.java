/*
 * Holds one filter group and its items, and tracks numeric bounds for INT and FLOAT groups.
 * addItem(String) parses each item and widens minValue and maxValue. sortItems orders numeric
 * items ascending and points minPos and maxPos at the two ends. setMinPos and setMaxPos then move
 * a bound to a chosen item and copy that item's number into minValue or maxValue. The whole state,
 * items included, crosses a Parcel in a fixed field order.
 */
package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.welrelio.models.enums.TypeEnum;
import com.welrelio.models.enums.TypeValueEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterGroupModel implements Parcelable {
    private final TypeEnum type;
    private final TypeValueEnum typeValue;
    private final String title;
    private final String unit;
    private final long id;
    /**
     * Start values for the widening in addItem(String): adding "5" first gives min 5 and max 5,
     * since 5 < 1000 and 5 > -1000.
     */
    private float maxValue = -1000;
    private float minValue = 1000;
    private boolean checked;
    /**
     * Null until the first addItem unless passed to the constructor; both addItem overloads create
     * the list on demand.
     */
    private ArrayList<FilterItemModel> items;
    /**
     * Indexes into items; sortItems sets them to the two ends, and the setters move them.
     */
    private int maxPos;
    private int minPos;

    public FilterGroupModel(TypeEnum type, TypeValueEnum typeValue, String title, String unit, long id) {
        this.type = type;
        this.typeValue = typeValue;
        this.title = title;
        this.unit = unit;
        this.id = id;
    }

    public FilterGroupModel(TypeEnum type, TypeValueEnum typeValue, String title, String unit,
                            ArrayList<FilterItemModel> items, long id) {
        this.type = type;
        this.typeValue = typeValue;
        this.title = title;
        this.unit = unit;
        this.items = items;
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public String getUnit() {
        return unit;
    }

    public TypeValueEnum getTypeValue() {
        return typeValue;
    }

    public TypeEnum getType() {
        return type;
    }

    public int getTypeInt() {
        return type.getId();
    }

    public String getTitle() {
        return title;
    }

    public List<FilterItemModel> getItems() {
        return items;
    }

    /**
     * Appends without touching minValue or maxValue, unlike the String overload.
     */
    public void addItem(FilterItemModel item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public void addItem(String item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        FilterItemModel model = new FilterItemModel(item, typeValue);
        items.add(model);
        // Only INT and FLOAT update the bounds; other types just append. An item whose text fails
        // to parse has value 0, so it can pull a positive min down to 0.
        switch (typeValue) {
            case INT:
            case FLOAT:
                minValue = minValue < model.getValueFloat() ? minValue : model.getValueFloat();
                maxValue = maxValue > model.getValueFloat() ? maxValue : model.getValueFloat();
                break;
        }
    }

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums travel as ordinals, with -1 for null, so writer and reader must share the same
        // enum declarations.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.typeValue == null ? -1 : this.typeValue.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.unit);
        dest.writeLong(this.id);
        dest.writeFloat(this.maxValue);
        dest.writeFloat(this.minValue);
        dest.writeInt(this.maxPos);
        dest.writeInt(this.minPos);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        // Fields are written in this order, and the Parcel constructor must read them in exactly
        // the same order.
        dest.writeTypedList(this.items);
    }

    private FilterGroupModel(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : TypeEnum.values()[tmpType];
        int tmpTypeValue = in.readInt();
        this.typeValue = tmpTypeValue == -1 ? null : TypeValueEnum.values()[tmpTypeValue];
        this.title = in.readString();
        this.unit = in.readString();
        this.id = in.readLong();
        this.maxValue = in.readFloat();
        this.minValue = in.readFloat();
        this.maxPos = in.readInt();
        this.minPos = in.readInt();
        this.checked = in.readByte() != 0;
        // items is always null at this point in a new object, so a fresh list is made for
        // readTypedList to fill.
        if (items == null){
            items = new ArrayList<>();
        }
        in.readTypedList(this.items, FilterItemModel.CREATOR);
    }

    public static final Creator<FilterGroupModel> CREATOR = new Creator<FilterGroupModel>() {
        @Override
        public FilterGroupModel createFromParcel(Parcel source) {
            return new FilterGroupModel(source);
        }

        @Override
        public FilterGroupModel[] newArray(int size) {
            return new FilterGroupModel[size];
        }
    };

    public void setMaxPos(int maxPos) {
        this.maxPos = maxPos;
        // Copies the chosen item's number into maxValue, so maxPos must be a valid index into
        // items: with sorted items 2, 4, 8, setMaxPos(1) gives maxValue 4.
        this.maxValue = items.get(maxPos).getValueFloat();
        Log.i("TEST", "setMaxPos max=" + maxPos + "; min=" + this.minPos);
    }

    public void setMinPos(int minPos) {
        this.minPos = minPos;
        // Same rule as setMaxPos, applied to the lower bound.
        this.minValue = items.get(minPos).getValueFloat();
        Log.i("TEST", "setMinPos max=" + this.maxPos + "; min=" + minPos);
    }

    public int getMaxPosition() {
        return maxPos;
    }

    public int getMinPosition() {
        return minPos;
    }

    /**
     * Returns true for NEW and TOP, and for RANGE and CHECKBOX when items exist; other types
     * return false.
     */
    public boolean sortItems() {
        boolean state = false;
        switch (type) {
            case NEW:
            case TOP:
                state = true;
                break;
            case RANGE:
            case CHECKBOX:
                if (items != null) {
                    state = true;
                    // Only numeric groups are sorted and have their positions reset; RANGE or
                    // CHECKBOX items of other value types keep their order.
                    if (typeValue == TypeValueEnum.FLOAT || typeValue == TypeValueEnum.INT) {
                        Collections.sort(items, new Comparator<FilterItemModel>() {
                            @Override
                            public int compare(FilterItemModel lhs, FilterItemModel rhs) {
                                return Float.compare(lhs.getValueFloat(), rhs.getValueFloat());
                            }
                        });
                        // The positions span the whole sorted list, and an empty list gives maxPos
                        // -1; minValue and maxValue are not changed here.
                        minPos = 0;
                        maxPos = items.size() - 1;
                    }
                }
                break;
        }
        return state;
    }

    @Override
    public String toString() {
        return "FilterGroupModel{" +
                "type=" + type +
                ", typeValue=" + typeValue +
                ", title='" + title + '\'' +
                ", unit='" + unit + '\'' +
                ", id=" + id +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", checked=" + checked +
                ", items=" + items +
                ", maxPos=" + maxPos +
                ", minPos=" + minPos +
                '}';
    }
}
