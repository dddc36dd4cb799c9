/*
 * Holds one job opening read from JSON: id, title, description blocks and share text. Its identity
 * is the id alone, because equals and hashCode ignore the other fields, so a refreshed copy of a
 * job with new text still equals the old one.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class JobModel extends BaseModel {
    @Expose
    @SerializedName("id")
    private final long id;
    @Expose
    @SerializedName("title")
    private final String title;
    @Expose
    @SerializedName("description")
    private final TextBlockModel[] description;
    @Expose
    @SerializedName("shareText")
    private final String shareText;

    /**
     * Stores the description array by reference, without copying it.
     */
    public JobModel(long id, String title, TextBlockModel[] description, String shareText) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.shareText = shareText;
    }

    @Override
    public String toString() {
        return "JobModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description=" + Arrays.toString(description) +
                ", shareText='" + shareText + '\'' +
                '}';
    }

    /**
     * Requires exactly this class, so an instance of a subclass with the same id is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobModel jobModel = (JobModel) o;

        if (id != jobModel.id) return false;

        return true;
    }

    /**
     * Returns the XOR of the high and low halves of id, cast to int, consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TextBlockModel[] getDescription() {
        return description;
    }

    public String getShareText() {
        return shareText;
    }
}
