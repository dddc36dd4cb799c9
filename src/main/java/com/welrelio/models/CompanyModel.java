/*
 * Holds a company's contact details read from JSON: location, work time, description blocks and
 * phones. Besides plain getters, it offers location helpers that read through the nested location
 * and fall back to fixed values when it is absent.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class CompanyModel extends BaseModel {

    @Expose
    @SerializedName("location")
    private final LocationModel location;
    @Expose
    @SerializedName("workTime")
    private final String workTime;
    @Expose
    @SerializedName("description")
    private final TextBlockModel[] description;
    @Expose
    @SerializedName("phones")
    private final PhoneModel[] phones;

    public CompanyModel(LocationModel location, String workTime, TextBlockModel[] description, PhoneModel[] phones) {
        this.location = location;
        this.workTime = workTime;
        this.description = description;
        this.phones = phones;
    }

    public LocationModel getLocation() {
        return location;
    }

    public String getWorkTime() {
        return workTime;
    }

    public TextBlockModel[] getDescription() {
        return description;
    }

    public PhoneModel[] getPhones() {
        return phones;
    }

    @Override
    public String toString() {
        return "CompanyModel{" +
                "location=" + location +
                ", workTime='" + workTime + '\'' +
                ", description=" + Arrays.toString(description) +
                ", phones=" + Arrays.toString(phones) +
                '}';
    }

    /**
     * Returns null when no location is set, unlike ServiceModel, which gives an empty string in
     * the same case.
     */
    public String getLocationName() {
        return location != null ? location.getName() : null;
    }

    /**
     * Returns 999 when location is null, a value outside the -90 to 90 range of real latitudes, so
     * callers can tell it apart from a coordinate. The longitude helper below falls back the same
     * way.
     */
    public double getLocationLatitude() {
        return location != null ? location.getLatitude() : 999;
    }

    public double getLocationLongitude() {
        return location != null ? location.getLongitude() : 999;
    }
}
