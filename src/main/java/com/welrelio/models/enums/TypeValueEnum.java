package com.welrelio.models.enums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Type value enum
 *
 * TEXT - String value
 * INT - Integer value
 * FLOAT - Floating point value
 * BOOLEAN - Boolean value
 *
 */
public enum TypeValueEnum {

    @Expose
    @SerializedName("TEXT")
    TEXT,

    @Expose
    @SerializedName("INT")
    INT,

    @Expose
    @SerializedName("FLOAT")
    FLOAT,

    @Expose
    @SerializedName("BOOLEAN")
    BOOLEAN

}
