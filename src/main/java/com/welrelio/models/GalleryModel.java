/*
 * Holds one gallery image as an image string plus an int sort key, both read from JSON.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

public class GalleryModel extends BaseModel {
    @Expose
    @SerializedName("sort")
    private final int sort;
    @Expose
    @SerializedName("image")
    private final String image;

    /**
     * Only stores the two values. This class defines no equals or hashCode of its own.
     */
    public GalleryModel(int sort, String image) {
        this.sort = sort;
        this.image = image;
    }

    @Override
    public String toString() {
        return "GalleryModel{" +
                "sort=" + sort +
                ", image='" + image + '\'' +
                '}';
    }

    public String getImage() {
        return image;
    }

    public int getSort() {
        return sort;
    }

}
