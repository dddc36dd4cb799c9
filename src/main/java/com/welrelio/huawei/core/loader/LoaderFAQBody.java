/*
 * Loads the body rows of one FAQ entry, selected by faq_id and ordered by sort. Before the query,
 * UtilsLoader.loadFaqById refreshes that entry; it receives the "faq_id%d" key pattern and the id
 * as separate arguments. The returned status is passed on with this loader's id.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderFAQBody extends CursorLoader {

    private final SharedPreferences preferences;
    private final long idFaq;
    private final boolean force;

    public LoaderFAQBody(Context context, long id, boolean force) {
        super(context, CacheContentProvider.URI_FAQ_BODY, null, "faq_id =?", new String[]{String.valueOf(id)}, "sort");
        this.idFaq = id;
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public Cursor loadInBackground() {
        RequestStatus status = UtilsLoader.loadFaqById(getContext(), preferences, "faq_id%d", idFaq, force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.loadInBackground();
    }
}
