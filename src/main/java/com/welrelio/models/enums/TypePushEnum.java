/*
 * Lists eight kinds of push notification. Each constant reads and writes in JSON under a name
 * identical to its own. The enum holds no other data or behaviour.
 */
package com.welrelio.models.enums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum TypePushEnum {

    @Expose
    @SerializedName("NEWS")
    NEWS,

    @Expose
    @SerializedName("MESSAGE")
    MESSAGE,

    @Expose
    @SerializedName("CAMPAIGN")
    CAMPAIGN,

    @Expose
    @SerializedName("ADD_DEVICE")
    ADD_DEVICE,

    @Expose
    @SerializedName("REMOVE_DEVICE")
    REMOVE_DEVICE,

    @Expose
    @SerializedName("UPDATE_SERVICE")
    UPDATE_SERVICE,

    @Expose
    @SerializedName("UPDATE_COMPANY")
    UPDATE_COMPANY,

    @Expose
    @SerializedName("UPDATE_JOB")
    UPDATE_JOB;

}
