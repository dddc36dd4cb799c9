/*
 * Builds, in the background, the specification table for one device from CacheContentProvider.
 * Each specification row becomes a header model and is followed in one flat list by its property
 * rows, both ordered by the "sort" column. The finish flag and the cached result field steer
 * restarts as in LoaderServices: onStartLoading redelivers a held result and forces a load only
 * while finish is false. Most lifecycle overrides only call the base method and log under the
 * "RESULT" tag.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.models.SpecificationExtendModel;
import com.welrelio.models.enums.TypeValueEnum;

import java.util.ArrayList;
import java.util.List;

public class LoaderSpecification extends AsyncTaskLoader<List<SpecificationExtendModel>> {
    /**
     * Device whose specifications are loaded, matched against the device_id column.
     */
    private final long deviceId;
    private boolean finish;
    private List<SpecificationExtendModel> result = null;

    public LoaderSpecification(Context context, long deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public List<SpecificationExtendModel> loadInBackground() {
        Log.i("RESULT", "loadInBackground");
        finish = false;

        Cursor cursor = getContext().getContentResolver().query(CacheContentProvider.URI_DEVICE_SPECIFICATION,
                new String[]{"title", "_id"},
                "device_id = ?",
                new String[]{String.valueOf(deviceId)}
        , "sort");
        List<SpecificationExtendModel> result = null;
        if (cursor != null) {
            // The list is created only when at least one specification exists, so a null cursor
            // and an empty one both return null.
            if (cursor.moveToFirst()) {
                result = new ArrayList<>();
                do {
                    SpecificationExtendModel model = new SpecificationExtendModel(
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getLong(cursor.getColumnIndex("_id")));
                    // The header goes in before its properties: for specification A with
                    // properties p1 and p2, and B with p3, the list reads A, p1, p2, B, p3.
                    result.add(model);

                    Cursor cursorProperty = getContext().getContentResolver().query(
                            CacheContentProvider.URI_DEVICE_SPECIFICATION_PROPERTY_VIEW, null,
                            "specification_id = ?",
                            new String[]{String.valueOf(model.getId())},
                            "sort");
                    if (cursorProperty != null) {
                        if (cursorProperty.moveToFirst()) {
                            do {
                                // TypeValueEnum.valueOf throws IllegalArgumentException when
                                // type_value is not a constant name, and that exception propagates
                                // out of loadInBackground.
                                result.add(new SpecificationExtendModel(
                                        cursorProperty.getString(cursorProperty.getColumnIndex("title")),
                                        cursorProperty.getLong(cursorProperty.getColumnIndex("_id")),
                                        TypeValueEnum.valueOf(cursorProperty.getString(cursorProperty.getColumnIndex("type_value"))),
                                        cursorProperty.getString(cursorProperty.getColumnIndex("unit")),
                                        cursorProperty.getString(cursorProperty.getColumnIndex("p_value"))
                                ));
                            } while (cursorProperty.moveToNext());
                        }
                        cursorProperty.close();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Marks a completed load so onStartLoading does not force another one.
        finish = true;
        return result;
    }

    @Override
    public void deliverResult(List<SpecificationExtendModel> data) {
        if (isReset()) {
            return;
        }
        // Cached for redelivery in onStartLoading; data arriving after a reset is discarded, and
        // it is forwarded only while started.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        Log.i("RESULT", "onStartLoading");
        if (result != null) {
            deliverResult(result);
        }

        if (!finish) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        // Cleared before the base call, so a start during this load still treats the load as
        // unfinished.
        finish = false;
        super.onForceLoad();
        Log.i("RESULT", "onForceLoad");
    }

    @Override
    public boolean cancelLoad() {
        Log.i("RESULT", "cancelLoad");
        return super.cancelLoad();
    }

    @Override
    public void onCanceled(List<SpecificationExtendModel> data) {
        super.onCanceled(data);
        Log.i("RESULT", "onCanceled");
    }

    @Override
    protected List<SpecificationExtendModel> onLoadInBackground() {
        Log.i("RESULT", "onLoadInBackground");
        return super.onLoadInBackground();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        Log.i("RESULT", "onStopLoading");
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();
        Log.i("RESULT", "onAbandon");
    }

    @Override
    protected void onReset() {
        // Clearing finish makes the first start after a reset load again instead of only
        // redelivering.
        finish = false;
        super.onReset();
        Log.i("RESULT", "onReset");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Log.i("RESULT", "onContentChanged");
    }
}
