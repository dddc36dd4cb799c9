/*
 * Loads the company page body. UtilsLoader.loadCompany refreshes the cache under the "company"
 * key, honouring force, and the status goes to processRequestStatus. The CursorLoader base then
 * returns every cached company body row ordered by sort, since no selection is applied.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderCompany extends CursorLoader {

    private final SharedPreferences preferences;
    private final boolean force;

    public LoaderCompany(Context context, boolean force) {
        super(context, CacheContentProvider.URI_COMPANY_BODY,
                new String[]{"_id", "image", "text_body", "title"},
                null, null, "sort");
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    protected Cursor onLoadInBackground() {
        RequestStatus status = UtilsLoader.loadCompany(getContext(), preferences, "company", force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.onLoadInBackground();
    }
}
