/*
 * Builds the filter groups shown for one device category. Each filter row for the category, except
 * those of type NONE, becomes a FilterGroupModel whose items are the p_value entries linked to
 * that filter. Groups for which sortItems returns false are dropped. The list is cached in a
 * field, and the finish flag records a completed load, so onStartLoading can redeliver without
 * reloading; onForceLoad and onReset clear the flag to allow a fresh load.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.models.FilterGroupModel;
import com.welrelio.models.enums.TypeEnum;
import com.welrelio.models.enums.TypeValueEnum;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LoaderFilter extends AsyncTaskLoader<ArrayList<FilterGroupModel>> {
    private final long categoryId;

    /**
     * Set to true only at the end of loadInBackground. It is cleared by onForceLoad and onReset,
     * so the next start triggers a new load.
     */
    private boolean finish;
    /**
     * Holds the last loaded or delivered list and survives stop and start, so onStartLoading can
     * hand it back at once.
     */
    private ArrayList<FilterGroupModel> result = null;

    public LoaderFilter(Context context, long pageCategoryId) {
        super(context);
        this.categoryId = pageCategoryId;
    }

    @Override
    public ArrayList<FilterGroupModel> loadInBackground() {
        Cursor cursor;
        ArrayList<FilterGroupModel> result = null;
        String filter = null;
        if( filter != null) {
            Gson gson = new Gson();
            TypeToken<ArrayList<FilterGroupModel>> token = new TypeToken<ArrayList<FilterGroupModel>>() {
            };
            Type type = token.getType();
            result = gson.fromJson(filter, type);
        } else {
            // The selection keeps one category and excludes the NONE type by its enum name. For
            // categoryId 7 the arguments are "7" and "NONE". The sort column fixes the order of
            // the groups.
            cursor = getContext().getContentResolver().query(CacheContentProvider.URI_CATEGORY_FILTER, null, "category_id = ? AND type_filter != ?", new String[]{String.valueOf(categoryId), TypeEnum.NONE.name()}, "sort");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    do {
                        long idFilter = cursor.getLong(cursor.getColumnIndex("_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String unit = cursor.getString(cursor.getColumnIndex("unit"));
                        // Enum.valueOf throws IllegalArgumentException when the stored text
                        // matches no constant, which ends the whole load.
                        TypeEnum type = TypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("type_filter")));
                        TypeValueEnum valueEnum = TypeValueEnum.valueOf(cursor.getString(cursor.getColumnIndex("type_value")));

                        FilterGroupModel model = new FilterGroupModel(type, valueEnum, title, unit, idFilter);

                        // Runs one extra query per filter row. Only p_value is projected, which is
                        // why column 0 is read below, and the values arrive ordered by p_value.
                        Cursor cursorSpec = getContext().getContentResolver().query(CacheContentProvider.URI_DEVICE_SPECIFICATION_PROPERTY_GROUP, new String[]{ "p_value"}, "filter_id = ?", new String[]{String.valueOf(idFilter)}, "p_value");
                        if(cursorSpec!=null){
                            if(cursorSpec.moveToFirst()){
                                do{
                                    String itemValue = cursorSpec.getString(0);
                                    model.addItem(itemValue);
                                } while (cursorSpec.moveToNext());
                            }
                            cursorSpec.close();
                        }
                        // Only groups whose sortItems call returns true are added, so other
                        // filters are left out of the result.
                        if(model.sortItems()) result.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        this.result = result;
        finish = true;
        return result;
    }

    @Override
    protected void onStartLoading() {
        // Redelivers the cached list first. A load is forced only when none has finished since the
        // last force or reset.
        if (result != null) {
            deliverResult(result);
        }
        if (!finish) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(ArrayList<FilterGroupModel> data) {
        if (isReset()) {
            return;
        }
        // Stored even when the loader is stopped, so the value is available at the next
        // onStartLoading.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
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
