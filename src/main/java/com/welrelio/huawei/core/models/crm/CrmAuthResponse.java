package com.welrelio.huawei.core.models.crm;

import com.google.gson.annotations.Expose;

/**
 * Answer of the CRM "/auth" call. Retrofit converts it with plain Gson, so the JSON keys are the
 * field names.
 */
public class CrmAuthResponse {

    @Expose
    private String status;
    @Expose
    private String token;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }
}
