/*
 * Holds one specification property: an id, a sort key and a string value read from JSON. Equality
 * and hashing use id alone, so two properties with the same id but different values are equal.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

public class PropertyModel extends BaseModel {
    @Expose
    @SerializedName("id")
    private final long id;
    @Expose
    @SerializedName("sort")
    private final int sort;
    @Expose
    @SerializedName("value")
    private final String value;

    public PropertyModel(long id, int sort, String value) {
        this.id = id;
        this.sort = sort;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PropertyModel that = (PropertyModel) o;

        if (id != that.id) return false;

        return true;
    }

    /**
     * Folds the long id into an int by XORing its two halves. For id 4294967296 the halves are 1
     * and 0, giving a hash of 1.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "PropertyModel{" +
                "id=" + id +
                ", sort=" + sort +
                ", value='" + value + '\'' +
                '}';
    }

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }
}
