/*
 * Loads the body blocks of a single news item, ordered by sort. onLoadInBackground first calls
 * UtilsLoader.loadNewsById with the "news_%d" key pattern, the id and force, then passes the
 * status to processRequestStatus. Only after that does the CursorLoader base run the news_id
 * query, so the rows just cached are included.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderNewsBody extends CursorLoader {
    private final long id;
    private final boolean force;
    private final SharedPreferences preferences;

    public LoaderNewsBody(Context context, long id, boolean force) {
        super(context, CacheContentProvider.URI_NEWS_BODY,
                new String[]{"news_id", "_id", "image", "text_body", "title"},
                "news_id =?", new String[]{String.valueOf(id)}, "sort");
        this.id = id;
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    protected Cursor onLoadInBackground() {
        RequestStatus status = UtilsLoader.loadNewsById(getContext(), preferences, "news_%d", id, force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.onLoadInBackground();
    }
}
