/*
 * Turns one category's cached devices into DeviceSimpleModel objects, each with its specification
 * list. loadInBackground refreshes the category through UtilsLoader, sends a local "action_page"
 * broadcast when the status is OK, and then queries the devices. It registers a
 * ForceLoadContentObserver on the cursor, so a change in the provider triggers a new load. The
 * last cursor is kept in mCursor and closed when it is replaced, on cancel or on reset. The last
 * result is kept so that onStartLoading can redeliver it and reload only when the content changed
 * or nothing is cached.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.LocalBroadcastManager;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.models.DevicePropertyModel;
import com.welrelio.huawei.core.models.DeviceSimpleModel;
import com.welrelio.huawei.core.server.enums.RequestStatus;

import java.util.ArrayList;
import java.util.List;

public class LoaderPageCategoryModel extends AsyncTaskLoader<List<DeviceSimpleModel>> {
    /**
     * Owned by this loader and left open after a load so the registered observer keeps receiving
     * change notifications.
     */
    private Cursor mCursor;
    private final SharedPreferences preferences;
    /**
     * When the cursor it is registered on reports a change, this observer calls onContentChanged.
     * That forces a load if the loader is started, or marks the content as changed for the next
     * start.
     */
    private final ForceLoadContentObserver mObserver;
    private final long id;
    private List<DeviceSimpleModel> result;
    private final boolean force;

    public LoaderPageCategoryModel(Context context, long id, boolean force) {
        super(context);
        this.id = id;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
        mObserver = new ForceLoadContentObserver();
        this.force = force;
    }

    @Override
    public List<DeviceSimpleModel> loadInBackground() {
        RequestStatus status = UtilsLoader.loadCategoryById(getContext(), preferences, "category_page_id%d", id, force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        List<DeviceSimpleModel> result = null;

        if(status== RequestStatus.OK){ // обновления есть - отправляем сигнал обновления, если обновлений не было - просто продолжаем вывод данных
            Intent intent = new Intent("action_page");
            // The page_id extra carries the category id, so receivers can tell which page was
            // refreshed.
            intent.putExtra("page_id", id);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        Cursor cursor = getContext().getContentResolver().query(CacheContentProvider.URI_DEVICE, null, "category_id = ?", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.registerContentObserver(mObserver);
            // A cursor with no rows yields an empty list, not null, which onStartLoading treats as
            // a finished load.
            result = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    int isHotNew =   cursor.getInt(cursor.getColumnIndex("is_hot_new"));
                    String preview =  cursor.getString(cursor.getColumnIndex("preview"));
                    long idModel =  cursor.getLong(cursor.getColumnIndex("_id"));
                    long sort = cursor.getLong(cursor.getColumnIndex("sort"));

                    boolean isHot = false;
                    boolean isNew = false;

                    // A value of 1 sets isNew, 10 or 11 sets isHot, and any other value leaves
                    // both false. For example, 11 gives isHot true and isNew false.
                    switch (isHotNew){
                        case 1:
                            isNew = true;
                        break;
                        case 10:
                        case 11:
                            isHot = true;
                        break;
                    }

                    // loadSpec runs a separate query for each device while the outer cursor stays
                    // on the current row. Its list is null when the device has no property rows.
                    DeviceSimpleModel deviceSimpleModel =  new DeviceSimpleModel(idModel, title, isHot, isNew, preview, description, id, loadSpec(idModel), sort);
                    result.add(deviceSimpleModel);
                }while (cursor.moveToNext());
            }
        }
        // If the loader was reset during the background work, the new cursor is closed and null is
        // returned, so no cursor is left open after a reset.
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
            result = null;
        } else {
            Cursor oldCursor = mCursor;
            mCursor = cursor;
            // The old cursor is closed only after the new one is stored, and only if it is a
            // different object that is still open.
            if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
                oldCursor.close();
            }
        }
        return result;
    }

    /**
     * Reads the property rows of one device into models built from _id, filter_id,
     * specification_id and p_value. It returns null when the query gives no cursor or no rows.
     */
    private List<DevicePropertyModel> loadSpec(long devId){
        List<DevicePropertyModel> specModelList = null;
            Cursor cursor = getContext().getContentResolver().query(CacheContentProvider.URI_DEVICE_SPECIFICATION_VIEW, new String[]{
                    "_id", "device_id", "filter_id", "specification_id", "p_value"},
                    "device_id = ?", new String[]{String.valueOf(devId)}, null);
            if(cursor!=null){
                if(cursor.moveToFirst()){
                    specModelList = new ArrayList<>();
                    do{
                        DevicePropertyModel specModel = new DevicePropertyModel(
                                cursor.getLong(cursor.getColumnIndex("_id")),
                                cursor.getLong(cursor.getColumnIndex("filter_id")),
                                cursor.getLong(cursor.getColumnIndex("specification_id")),
                                cursor.getString(cursor.getColumnIndex("p_value"))
                        );
                        specModelList.add(specModel);
                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
        return specModelList;
    }

    @Override
    public void deliverResult(List<DeviceSimpleModel> data) {
        if (isReset()) {
            return;
        }
        // Cached even while the loader is stopped, so a later onStartLoading can redeliver it.
        result = data;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // takeContentChanged clears the changed flag as it reads it, so one observed change leads
        // to one reload.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels any load in progress but leaves the cached result and mCursor alone.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<DeviceSimpleModel> data) {
        // Closes whichever cursor mCursor currently holds, if it is still open.
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }

    @Override
    protected void onReset() {
        // After the base reset, any running load is cancelled and the held cursor is closed.
        // mCursor is then cleared so the next load starts without one.
        super.onReset();
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }
}
