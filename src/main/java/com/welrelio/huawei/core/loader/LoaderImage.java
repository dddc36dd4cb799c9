/*
 * Collects the image paths in one device's gallery, ordered by sort, from the cache provider,
 * without any server request. It extends the framework android.content.AsyncTaskLoader, whereas
 * the other AsyncTaskLoader subclasses in this package use the support-library class.
 */
package com.welrelio.huawei.core.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

import com.welrelio.huawei.core.cache.CacheContentProvider;

import java.util.ArrayList;

public class LoaderImage extends AsyncTaskLoader<ArrayList<String>> {
    private final long deviceId;

    public LoaderImage(Context context, long deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public ArrayList<String> loadInBackground() {
        Cursor cursor;
        ArrayList<String> result = null;
        // A deviceId of zero or less skips the query and yields null. Null is also returned when
        // the device has no gallery rows.
        if(deviceId>0) {
            cursor = getContext().getContentResolver().query(CacheContentProvider.URI_DEVICE_GALLERY, new String[]{"image"}, "device_id =? ", new String[]{String.valueOf(deviceId)}, "sort");
            if (cursor.moveToFirst()) {
                result = new ArrayList<>();
                do {
                    String path = cursor.getString(0);
                    result.add(path);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }
}
