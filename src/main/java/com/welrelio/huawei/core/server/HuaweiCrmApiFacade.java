/*
 * Exposes CRM login and profile calls as RxJava Observables backed by a Retrofit interface, which
 * turns the JSON replies into CrmAuthResponse and CrmGetProfileResponse. Each facade instance
 * builds its own adapter against an endpoint read from the crm.endpoint system property.
 */
package com.welrelio.huawei.core.server;

import com.welrelio.huawei.core.models.crm.CrmAuthResponse;
import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public class HuaweiCrmApiFacade {

    /**
     * Logging is turned off, so neither the form fields sent to login nor the replies are written
     * to the log.
     */
    ApiHuaweiCrm api = new RestAdapter.Builder()
            .setEndpoint(CrmServerConstInfo.ENDPOINT)
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .build().create(ApiHuaweiCrm.class);

    public Observable<CrmAuthResponse> login(String email, String password) {
        return api.login(email, password);
    }

    public Observable<CrmGetProfileResponse> getProfile(String token) {
        return api.getProfileInfo(token);
    }


    public interface ApiHuaweiCrm {

        @FormUrlEncoded
        @POST("/auth")
        Observable<CrmAuthResponse> login(@Field("email") String email, @Field("password") String password);

        @GET("/profile")
        Observable<CrmGetProfileResponse> getProfileInfo(@Query("token") String token);

    }


    public interface CrmServerConstInfo {
        public static final String MAIN_SITE = "http://crm.example";
        /**
         * Read once when the interface is initialised; setting the property later does not change
         * it, and without it the built-in address is used.
         */
        public static final String ENDPOINT = System.getProperty("crm.endpoint", "https://crm.example/mobile/index");
    }

}
