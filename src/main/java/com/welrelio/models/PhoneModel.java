/*
 * Pairs a phone number with its operator, both strings read from JSON. Unlike most models here it
 * does not extend BaseModel. ServiceModel joins these pairs into display text.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneModel {
    @Expose
    @SerializedName("phone")
    protected final String phone;
    @Expose
    @SerializedName("operator")
    protected final String operator;

    public PhoneModel(String phone, String operator) {
        this.phone = phone;
        this.operator = operator;
    }

    @Override
    public String toString() {
        return "PhoneModel{" +
                "phone='" + phone + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }

    public String getPhone() {
        return phone;
    }

    public String getOperator() {
        return operator;
    }
}
