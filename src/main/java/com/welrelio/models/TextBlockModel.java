/*
 * Represents one block of content read from JSON: a title, an image string, body text and an int
 * sort key. Other models here build descriptions, answers, functions and bodies from arrays of
 * these blocks and print them through this toString.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

public class TextBlockModel extends BaseModel {
    @Expose
    @SerializedName("title")
    private final String title;
    @Expose
    @SerializedName("image")
    private final String image;
    @Expose
    @SerializedName("text")
    private final String text;
    @Expose
    @SerializedName("sort")
    private final int sort;

    public TextBlockModel(String title, String image, String text, int sort) {
        this.title = title;
        this.image = image;
        this.text = text;
        this.sort = sort;
    }

    /**
     * Quotes each string field, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "TextBlockModel{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", text='" + text + '\'' +
                ", sort=" + sort +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public int getSort() {
        return sort;
    }

}
