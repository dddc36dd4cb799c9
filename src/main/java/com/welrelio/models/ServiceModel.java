/*
 * Describes a service point read from JSON: name, location, id, opening times and phones, plus a
 * marker id set after loading. Equality and hashing use id alone. The location helpers fall back
 * to an empty name and to 999 coordinates when location is missing, and getPhonesText joins the
 * phones into one display string.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class ServiceModel extends BaseModel {
    @Expose
    @SerializedName("name")
    protected final String name;
    @Expose
    @SerializedName("location")
    protected final LocationModel location;
    @Expose
    @SerializedName("id")
    protected final long id;
    @Expose
    @SerializedName("times")
    protected final String times;
    @Expose
    @SerializedName("phones")
    protected final PhoneModel[] phones;
    private String markerId;

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public ServiceModel(String name, LocationModel location, long id, String times, PhoneModel[] phones) {
        this.name = name;
        this.location = location;
        this.id = id;
        this.times = times;
        this.phones = phones;
    }

    /**
     * Matches on exact class and id only, so the marker id, name and phones may differ between
     * equal instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceModel that = (ServiceModel) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ServiceModel{");
        sb.append("name='").append(name).append('\'');
        sb.append(", location=").append(location);
        sb.append(", id=").append(id);
        sb.append(", times='").append(times).append('\'');
        sb.append(", phones=").append(phones == null ? "null" : Arrays.asList(phones).toString());
        sb.append('}');
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public LocationModel getLocation() {
        return location;
    }

    public long getId() {
        return id;
    }

    public String getTimes() {
        return times;
    }

    public PhoneModel[] getPhones() {
        return phones;
    }

    /**
     * Returns an empty string when location is null, whereas CompanyModel returns null in the same
     * case.
     */
    public String getLocationName() {
        return location != null ? location.getName() : "";
    }

    public double getLocationLatitude() {
        return location != null ? location.getLatitude() : 999;
    }

    public double getLocationLongitude() {
        return location != null ? location.getLongitude() : 999;
    }

    /**
     * Writes each phone as its number followed by the operator in parentheses, one per line with
     * no trailing line break. Phones 123/A and 456/B give "123 (A)", a line break, then "456 (B)".
     * A null or empty array gives an empty string.
     */
    public String getPhonesText() {
        StringBuilder sb = new StringBuilder();
        if (phones != null) {
            for (int i = 0; i < phones.length; i++) {
                if (i > 0) sb.append("\n");
                sb.append(phones[i].getPhone()).append(" (").append(phones[i].getOperator()).append(")");
            }
        }
        return sb.toString();
    }
}
