/*
 * Returns the cached device rows of one category after asking UtilsLoader.loadCategoryById to
 * refresh that category. force is always false here, so whether a request is sent is left to
 * UtilsLoader and the "category_page_id%d" key. LoaderPageCategoryModel makes the same call with a
 * force value chosen by its caller.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderPageCategory extends CursorLoader {
    private final long id;
    private final SharedPreferences preferences;

    public LoaderPageCategory(Context context, long id) {
        super(context, CacheContentProvider.URI_DEVICE, null,
                "category_id = ?", new String[]{String.valueOf(id)}, null);
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
        this.id = id;
    }

    @Override
    public Cursor loadInBackground() {
        RequestStatus status = UtilsLoader.loadCategoryById(getContext(), preferences, "category_page_id%d", id, false);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.loadInBackground();
    }
}
