/*
 * Groups specification properties under a title with an int sort key, all read from JSON. It has
 * no equals or hashCode of its own, and toString lists each property through Arrays.toString.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class SpecificationModel extends BaseModel {
    @Expose
    @SerializedName("sort")
    private final int sort;
    @Expose
    @SerializedName("title")
    private final String title;
    @Expose
    @SerializedName("properties")
    private final PropertyModel[] properties;

    /**
     * Keeps the properties array by reference, so changes to the array after construction show
     * through getProperties.
     */
    public SpecificationModel(int sort, String title, PropertyModel[] properties) {
        this.sort = sort;
        this.title = title;
        this.properties = properties;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "SpecificationModel{" +
                "sort=" + sort +
                ", title='" + title + '\'' +
                ", properties=" + Arrays.toString(properties) +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public PropertyModel[] getProperties() {
        return properties;
    }
}
