/*
 * Follows the same flow as the campaign list, applied to news. UtilsLoader.loadNews refreshes the
 * cache under the "news" key, and the status is reported with this loader's id. The base query
 * then returns the title, id, date, preview and share columns for all cached news, newest date
 * first.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderNews extends CursorLoader {

    private final SharedPreferences preferences;
    private final boolean force;

    public LoaderNews(Context context, boolean force) {
        super(context, CacheContentProvider.URI_NEWS,
                new String[]{ "title", "_id",  "date", "preview",
                        "shareText", "previewFull"
                },
                null, null, "date DESC");
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    protected Cursor onLoadInBackground() {
        RequestStatus status = UtilsLoader.loadNews(getContext(), preferences, "news", force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.onLoadInBackground();
    }
}
