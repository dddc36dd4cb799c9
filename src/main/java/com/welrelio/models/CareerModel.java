/*
 * Holds a career page as an array of text blocks read from the JSON key description, and prints
 * them element by element through Arrays.toString.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class CareerModel extends BaseModel {
    @Expose
    @SerializedName("description")
    private final TextBlockModel[] description;

    /**
     * The array reference is stored as given, not copied, so later changes to the array show
     * through getDescription.
     */
    public CareerModel(TextBlockModel[] descroption) {
        this.description = descroption;
    }

    public TextBlockModel[] getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "CareerModel{" +
                "description=" + Arrays.toString(description) +
                '}';
    }
}
