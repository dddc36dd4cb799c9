/*
 * Bundles a registration token, a device id and a locale to be serialized as JSON. The no-argument
 * constructor leaves all three fields null.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

public class RegistrationModel extends BaseModel {
    @Expose
    @SerializedName("token_android")
    private String regId;
    @Expose
    @SerializedName("id_device")
    private String devId;
    @Expose
    @SerializedName("locale")
    private String locale;

    public RegistrationModel() {
    }

    public RegistrationModel(String regId, String devId, String locale) {
        this.regId = regId;
        this.devId = devId;
        this.locale = locale;
    }

    @Override
    public String toString() {
        return "RegistrationModel{" +
                "regId='" + regId + '\'' +
                ", devId='" + devId + '\'' +
                ", locale='" + locale + '\'' +
                '}';
    }

    public String getRegId() {
        return regId;
    }

    public String getDevId() {
        return devId;
    }

    public String getLocale() {
        return locale;
    }
}
