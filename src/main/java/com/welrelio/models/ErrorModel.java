/*
 * Models an error reply: a status inherited from StatusModel plus a message from the JSON key
 * message.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorModel extends StatusModel {
    @Expose
    @SerializedName("message")
    private final String message;

    public ErrorModel(String status, String message) {
        super(status);
        this.message = message;
    }

    @Override
    public String toString() {
        // Appends the parent's form after its own, giving for example ErrorModel{message='x'}
        // StatusModel{status='y'}.
        return "ErrorModel{" +
                "message='" + message + '\'' +
                "} " + super.toString();
    }

    public String getMessage() {
        return message;
    }
}
