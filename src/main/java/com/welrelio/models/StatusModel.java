/*
 * Holds a status string from the JSON key status. The field is protected so that subclasses such
 * as ErrorModel can read it, and ErrorModel's toString appends this class's form after its own.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

public class StatusModel extends BaseModel {
    @Expose
    @SerializedName("status")
    protected final String status;

    public StatusModel(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "StatusModel{" +
                "status='" + status + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }
}
