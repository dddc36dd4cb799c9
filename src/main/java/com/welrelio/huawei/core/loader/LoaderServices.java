/*
 * Loads the cached service list on a background thread. It first has UtilsLoader refresh the
 * "services" data, using the shared "loader" preferences and the force flag. It then reads each
 * service row and that service's phone rows from CacheContentProvider into parcelable models. The
 * finish flag and the cached result field work with the loader callbacks: onStartLoading
 * redelivers a held result and starts a new load only while finish is false, and onForceLoad and
 * onReset clear finish so the next start loads again.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.models.LocationModelParcelable;
import com.welrelio.huawei.core.models.PhoneModelParcelable;
import com.welrelio.huawei.core.models.ServiceModelParcelable;

import java.util.ArrayList;
import java.util.List;

public class LoaderServices extends AsyncTaskLoader<List<ServiceModelParcelable>> {
    private final SharedPreferences preferences;
    /**
     * Passed to UtilsLoader.loadServices on every load and fixed for the loader's lifetime by the
     * constructor.
     */
    private final boolean force;
    private boolean finish;
    private List<ServiceModelParcelable> result = null;

    public LoaderServices(Context context, boolean force) {
        super(context);
        this.force = force;
        // Opens the same "loader" preferences file that LoaderSplash opens, so both loaders hand
        // one file to UtilsLoader.
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    @Override
    public List<ServiceModelParcelable> loadInBackground() {
        Log.i("RESULT", "loadInBackground");
        finish = false;

        // The refresh and its status handling complete before the cache query, so the query sees
        // any rows they wrote; the status is passed along with this loader's id.
        UtilsLoader.processRequestStatus(getContext(), UtilsLoader.loadServices(getContext(), preferences, "services", force), getId());

        Cursor cursor = getContext().getContentResolver().query(CacheContentProvider.URI_SERVICE, new String[]{
                "name", "_id", "lan",
                "log", "location_title",
                "work_time"}, null, null, null);
        List<ServiceModelParcelable> result = null;
        // A null cursor leaves result null, while a cursor with no rows gives an empty list, so
        // callers can receive either empty form.
        if (cursor != null) {
            result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    ServiceModelParcelable model;
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String worktime = cursor.getString(cursor.getColumnIndex("work_time"));
                    LocationModelParcelable location = new LocationModelParcelable(
                            cursor.getString(cursor.getColumnIndex("location_title")),
                            cursor.getDouble(cursor.getColumnIndex("lan")),
                            cursor.getDouble(cursor.getColumnIndex("log"))
                    );
                    long serviceID = cursor.getLong(cursor.getColumnIndex("_id"));
                    // One extra query per service fetches its phones by service_id, so 10 services
                    // cost 11 queries.
                    Cursor cursorPhone = getContext().getContentResolver().query(
                            CacheContentProvider.URI_SERVICE_PHONE, null, "service_id = ?", new String[]{String.valueOf(serviceID)}, null);
                    // Stays null when the phone cursor is null, and becomes a zero-length array
                    // when the service has no phone rows.
                    PhoneModelParcelable[] phones = null;
                    if (cursorPhone != null) {
                        List<PhoneModelParcelable> modelsTemp = new ArrayList<>();
                        if (cursorPhone.moveToFirst()) {
                            do {
                                modelsTemp.add(new PhoneModelParcelable(
                                        cursorPhone.getString(cursorPhone.getColumnIndex("phone")),
                                        cursorPhone.getString(cursorPhone.getColumnIndex("operator"))
                                ));
                            } while (cursorPhone.moveToNext());
                        }
                        cursorPhone.close();
                        phones = modelsTemp.toArray(new PhoneModelParcelable[modelsTemp.size()]);
                    }
                    model = new ServiceModelParcelable(name, location, serviceID, worktime, phones);
                    result.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Set only after a completed load; onStartLoading skips forceLoad while it is true.
        finish = true;
        return result;
    }

    @Override
    public void deliverResult(List<ServiceModelParcelable> data) {
        if (isReset()) {
            return;
        }
        // Cached so a later onStartLoading can hand the data back without querying again; a reset
        // loader drops the data, and it reaches the listener only while started.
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
