/*
 * Refreshes the job list through UtilsLoader.loadJobs under the "job" key and reports the status.
 * It then returns every cached job row with all columns and no explicit ordering. The refresh runs
 * inside loadInBackground, so it happens on the loader's worker thread before the query.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderJob extends CursorLoader {
    private final boolean force;
    private final SharedPreferences preferences;

    public LoaderJob(Context context, boolean force) {
        super(context, CacheContentProvider.URI_JOB, null, null, null, null);
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public Cursor loadInBackground() {
        RequestStatus status =  UtilsLoader.loadJobs(getContext(), preferences, "job", force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.loadInBackground();
    }
}
