/*
 * Describes one filter of a category as read from JSON: id, sort key, allowed values, a value kind
 * and a filter kind given by two enums, a unit, a name and the owning category id. Equality and
 * hashing rest on id alone.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;
import com.welrelio.models.enums.TypeEnum;
import com.welrelio.models.enums.TypeValueEnum;

import java.util.Arrays;

public class FilterModel extends BaseModel {
    @Expose
    @SerializedName("id")
    private final long id;
    @Expose
    @SerializedName("sort")
    private final int sort;
    @SerializedName("value")
    private final String[] value;
    @Expose
    @SerializedName("typeValue")
    private final TypeValueEnum typeValue;
    @Expose
    @SerializedName("unit")
    private final String unit;
    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("type")
    private final TypeEnum type;
    @Expose
    @SerializedName("categoryId")
    private final long categoryId;

    @Override
    public String toString() {
        return "FilterModel{" +
                "id=" + id +
                ", sort=" + sort +
                ", value=" + Arrays.toString(value) +
                ", typeValue=" + typeValue +
                ", unit='" + unit + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", categoryId=" + categoryId +
                '}';
    }

    public String getName() {
        return name;
    }

    /**
     * Stores every argument as given, with the value array kept by reference.
     */
    public FilterModel(long id, int sort, String[] value, TypeValueEnum typeValue, String unit, String name, TypeEnum type, long categoryId) {
        this.id = id;
        this.sort = sort;
        this.value = value;
        this.typeValue = typeValue;
        this.unit = unit;
        this.name = name;
        this.type = type;
        this.categoryId = categoryId;
    }

    /**
     * Two filters match on exact class and id alone; value, name, type and the other fields are
     * not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterModel that = (FilterModel) o;

        if (id != that.id) return false;

        return true;
    }

    /**
     * Folds id into an int by XORing its two halves. For id 7 the high half is 0, so the hash is
     * 7.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String[] getValue() {
        return value;
    }

    public TypeValueEnum getTypeValue() {
        return typeValue;
    }

    public String getUnit() {
        return unit;
    }

    public TypeEnum getType() {
        return type;
    }

    public long getCategoryId() {
        return categoryId;
    }
}
