/*
 * Carries one device as read from JSON: name, hot and new flags, preview and description text,
 * owning category id, gallery images, specification groups, function blocks, support questions,
 * share text and a sort key. Equality and hashing use only id, so two copies of the same device
 * with different content compare equal, and hashing stays in step with equals. toString spells out
 * every array element by element.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class DeviceModel extends BaseModel {
    @Expose
    @SerializedName("id")
    private final long id;
    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("isHot")
    private final boolean hot;
    @Expose
    @SerializedName("isNew")
    private final boolean newDevice;
    @Expose
    @SerializedName("preview")
    private final String preview;
    @Expose
    @SerializedName("description")
    private final String description;
    /**
     * Holds the id of the owning category as a plain number rather than a reference, so finding
     * the category object is up to the caller.
     */
    @Expose
    @SerializedName("categoryId")
    private final long categoryId;
    @Expose
    @SerializedName("gallery")
    private final GalleryModel[] gallery;
    @Expose
    @SerializedName("specifications")
    private final SpecificationModel[] specifications;
    @Expose
    @SerializedName("functions")
    private final TextBlockModel[] functions;
    @Expose
    @SerializedName("support")
    private final FAQModel[] support;
    @Expose
    @SerializedName("shareText")
    private final String shareText;
    @Expose
    @SerializedName("sort")
    private final long sort;

    /**
     * Stores every argument as given, with arrays kept by reference, so changing an array after
     * construction changes what the getters return.
     */
    public DeviceModel(long id, String name, boolean hot, boolean newDevice, String preview, String description, long categoryId, GalleryModel[] gallery, SpecificationModel[] specifications, TextBlockModel[] functions, FAQModel[] support, String shareText, long sort) {
        this.id = id;
        this.name = name;
        this.hot = hot;
        this.newDevice = newDevice;
        this.preview = preview;
        this.description = description;
        this.categoryId = categoryId;
        this.gallery = gallery;
        this.specifications = specifications;
        this.functions = functions;
        this.support = support;
        this.shareText = shareText;
        this.sort = sort;
    }

    /**
     * Compares only id and exact class, so an instance of a subclass never equals a DeviceModel,
     * even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceModel that = (DeviceModel) o;

        if (id != that.id) return false;

        return true;
    }

    /**
     * Uses the same folding as the other models: XOR of the upper and lower 32 bits of id, cast to
     * int, consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public String getPreview() {
        return preview;
    }

    public String getDescription() {
        return description;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public GalleryModel[] getGallery() {
        return gallery;
    }

    public SpecificationModel[] getSpecifications() {
        return specifications;
    }

    public TextBlockModel[] getFunctions() {
        return functions;
    }

    public FAQModel[] getSupport() {
        return support;
    }

    public String getShareText() {
        return shareText;
    }

    public long getSort() {
        return sort;
    }

    @Override
    public String toString() {
        // Prints sort inside quotes like the string fields, so a sort of 3 shows as sort='3'.
        return "DeviceModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", hot=" + hot +
                ", newDevice=" + newDevice +
                ", preview='" + preview + '\'' +
                ", description='" + description + '\'' +
                ", categoryId=" + categoryId +
                ", gallery=" + Arrays.toString(gallery) +
                ", specifications=" + Arrays.toString(specifications) +
                ", functions=" + Arrays.toString(functions) +
                ", support=" + Arrays.toString(support) +
                ", shareText='" + shareText + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }
}
