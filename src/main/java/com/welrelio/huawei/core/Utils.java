/*
 * Static helpers around SharedPreferences: a device identifier, filter strings keyed by a numeric
 * id, a profile string and an auth token, each in its own private preference file ("device",
 * "filter", "profile", "auth"). There is also a polynomial easing curve for animations.
 */
package com.welrelio.huawei.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class Utils {

    /**
     * The method is synchronized so that two threads cannot each create and store a different
     * fallback UUID at the same time. When the system ANDROID_ID is present it is returned
     * unchanged.
     */
    public static synchronized String getDevId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (androidId == null) {
            // Without an ANDROID_ID, a random UUID made once and kept in preferences stands for
            // the device.
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            // A new UUID is generated as the default on every call, but it is used only when no
            // "id" was saved before. Writing the value back keeps the identifier the same on later
            // calls.
            androidId = prefs.getString("id", UUID.randomUUID().toString());
            prefs.edit().putString("id", androidId).apply();
        }
        return androidId;
    }
	
    /**
     * Clears every stored filter for all ids, unlike the overload that takes an id.
     */
    public static void clearFilter(Context context) {
        context.getSharedPreferences("filter", Context.MODE_PRIVATE).edit().clear().apply();
    }
    
    /**
     * The key is "filter_" followed by the id; for example, id 7 is stored under "filter_7".
     */
    public static void saveFilter(Context context, long id, String ids){
        context.getSharedPreferences("filter", Context.MODE_PRIVATE).edit().putString(String.format("filter_%d", id), ids).apply();
    }
    
    public static String getFilter(Context context, long id){
    	// Returns null when nothing has been saved for that id.
    	return context.getSharedPreferences("filter", Context.MODE_PRIVATE).getString(String.format("filter_%d", id), null);
    }
    
    public static void clearFilter(Context context, long id) {
    	context.getSharedPreferences("filter", Context.MODE_PRIVATE).edit().remove(String.format("filter_%d", id)).apply();
    }

    public static void putProfile(Context context, String profile){
        context.getSharedPreferences("profile", Context.MODE_PRIVATE).edit().putString("profile", profile).apply();
    }
    
    public static String getProfile(Context context){
    	// Returns an empty string, not null, when no profile has been stored.
    	return context.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("profile", "");
    }

    public static void putToken(Context context, String token){
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }
    
    public static String getToken(Context context){
    	// Returns an empty string, not null, when no token has been stored.
    	return context.getSharedPreferences("auth", Context.MODE_PRIVATE).getString("token", "");
    }
    
    /**
     * Uses f(t) = 6t² − 8t³ + 3t⁴, so f(0) = 0, f(1) = 6 − 8 + 3 = 1 and f(0.5) = 1.5 − 1 + 0.1875
     * = 0.6875. Its slope 12t(1 − t)² is never negative on [0, 1], so the curve only rises, and it
     * is zero at both ends.
     */
    public static final TimeInterpolator timeInterpolator = new TimeInterpolator() {

        @Override
        public float getInterpolation(float input) {
            return (float)(6*Math.pow(input, 2) - 8*Math.pow(input, 3) + 3*Math.pow(input, 4));
        }
    };
}
