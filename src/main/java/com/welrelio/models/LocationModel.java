package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "location" object of a company or a service. The fields carry @Expose because HttpSender's
 * Gson reads nothing else; without it a location would parse as 0.0/0.0 instead of staying null,
 * and the 999 "no location" marker of CompanyModel and ServiceModel would be lost.
 */
public class LocationModel {
    @Expose
    @SerializedName("name")
    protected final String name;
    @Expose
    @SerializedName("latitude")
    protected final double latitude;
    @Expose
    @SerializedName("longitude")
    protected final double longitude;

    public LocationModel(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
