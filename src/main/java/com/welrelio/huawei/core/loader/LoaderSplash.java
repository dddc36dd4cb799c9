/*
 * Runs the start-up request in the background: UtilsLoader loads the "company" data with force
 * set, processRequestStatus receives the status, and elapsed times are logged. The finish flag and
 * the cached result control redelivery and reloading as in the other loaders.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderSplash extends AsyncTaskLoader<Boolean> {

    private final SharedPreferences preferences;
    private boolean finish;
    private Boolean result = null;

    public LoaderSplash(Context context) {
        super(context);
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    @Override
    public Boolean loadInBackground() {
        long timeStart = System.currentTimeMillis();
        testTimeLog(timeStart, "start");

        // Force is passed as true on every load.
        RequestStatus status = UtilsLoader.loadCompany(getContext(), preferences, "company", true);
        UtilsLoader.processRequestStatus(getContext(), status, getId());

        testTimeLog(timeStart, "all");

        finish = true;
        // Returns true whatever status came back; the status only reaches processRequestStatus.
        return true;
    }

    /**
     * Logs the key with the milliseconds since lastTime. Both calls pass timeStart, so "all"
     * reports the total since "start", and the "% d" format prints a leading space before
     * non-negative numbers.
     */
    private long testTimeLog(long lastTime, String key) {
        long time = System.currentTimeMillis();
        Log.e("LoaderSplash", String.format("%s - % d", key, (time - lastTime)));
        return time;
    }

    @Override
    public void deliverResult(Boolean data) {
        if (isReset()) {
            return;
        }
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }

        if (!finish) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        finish = false;
        super.onForceLoad();
    }

    @Override
    protected void onReset() {
        finish = false;
        super.onReset();
    }
}
