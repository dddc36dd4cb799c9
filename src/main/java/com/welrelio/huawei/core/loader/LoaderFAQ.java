/*
 * Returns FAQ rows filtered by a selection and arguments supplied by the caller, after a cache
 * refresh through UtilsLoader.loadFaq under the "faq" key. Unlike most cursor loaders here, it
 * overrides loadInBackground rather than onLoadInBackground, but the refresh and status handling
 * still finish before the base query runs.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.util.Log;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

import java.util.Arrays;

public class LoaderFAQ extends CursorLoader {

    private final SharedPreferences preferences;
    private final boolean force;

    public LoaderFAQ(Context context, String selection, String[] arg, boolean force) {
        // A null projection returns all columns, and a null sort order leaves ordering to the
        // provider.
        super(context, CacheContentProvider.URI_FAQ_BY_TAG, null, selection, arg, null);
        this.force = force;
        Log.i("TEST", "Selection = "+selection+"; t="+(arg!=null?Arrays.toString(arg):"нету"));
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public Cursor loadInBackground() {
        RequestStatus status = UtilsLoader.loadFaq(getContext(), preferences, "faq", force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.loadInBackground();
    }
}
