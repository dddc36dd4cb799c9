/*
 * Describes one category as read from JSON: its id, sort order, title, visibility flag, and the
 * devices and filters that belong to it. Equality and hashing rest on id alone, so sets and maps
 * find and deduplicate categories by id whatever their other fields hold.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

public class CategoryModel extends BaseModel {
    @Expose
    @SerializedName("id")
    private final long id;
    @Expose
    @SerializedName("sort")
    private final int sort;
    @Expose
    @SerializedName("title")
    private final String title;
    @Expose
    @SerializedName("isShow")
    private final boolean show;
    @Expose
    @SerializedName("devices")
    private final DeviceModel[] devices;
    @Expose
    @SerializedName("filters")
    private final FilterModel[] filters;

    public int getSort() {
        return sort;
    }

    public CategoryModel(long id, int sort, String title, boolean show, DeviceModel[] devices, FilterModel[] filters) {
        this.id = id;
        this.sort = sort;
        this.title = title;
        this.show = show;
        this.devices = devices;
        this.filters = filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryModel that = (CategoryModel) o;

        if (id != that.id) return false;

        return true;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its two halves, in step with equals. For id
     * 4294967301 the high half is 1, the XOR gives 4294967300, and its low 32 bits give 4.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "CategoryModel{" +
                "id=" + id +
                ", sort=" + sort +
                ", title='" + title + '\'' +
                ", show=" + show +
                ", devices=" + devices +
                ", filters=" + filters +
                '}';
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return show;
    }

    public DeviceModel[] getDevices() {
        return devices;
    }

    public FilterModel[] getFilters() {
        return filters;
    }
}
