/*
 * Produces the visible categories as a list of title and id models. It first asks UtilsLoader to
 * refresh the category cache and reports the status. It then reads the rows with is_show = 1,
 * ordered by sort, and converts each one into a CategoryPageItemModel.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.models.CategoryPageItemModel;
import com.welrelio.huawei.core.server.enums.RequestStatus;

import java.util.ArrayList;
import java.util.List;

public class LoaderCategory extends AsyncTaskLoader<List<CategoryPageItemModel>> {

    private final SharedPreferences preferences;

    public LoaderCategory(Context context) {
        super(context);
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public List<CategoryPageItemModel> loadInBackground() {
        RequestStatus status = UtilsLoader.loadCategory(getContext(), preferences, "category");
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        // Stays null when the query returns no cursor or no rows, so callers get null rather than
        // an empty list in both cases.
        List<CategoryPageItemModel> result = null;
        Cursor cursor = getContext().getContentResolver().query(CacheContentProvider.URI_CATEGORY, new String[]{"_id", "title"}, "is_show = 1", null, "sort");
        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                result = new ArrayList<>();
                do {
                    result.add(new CategoryPageItemModel(cursor.getString(cursor.getColumnIndex("title")), cursor.getLong(cursor.getColumnIndex("_id"))));
                } while (cursor.moveToNext());
            }
            // The cursor can be closed here because each model holds copied strings and longs and
            // the cursor itself is never handed out.
            cursor.close();
        }
        return result;
    }
}
