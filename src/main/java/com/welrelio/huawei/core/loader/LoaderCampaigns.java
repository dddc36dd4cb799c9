/*
 * Refreshes the campaign list in the cache through UtilsLoader.loadCampaign, then queries the
 * cached campaigns, newest date first. Preferences come from the "loader" file, which every loader
 * in this package except LoaderFilter and LoaderImage opens. They are handed to UtilsLoader with
 * the "campaign" key and the force flag.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderCampaigns extends CursorLoader {

    private final SharedPreferences preferences;
    private final boolean force;

    public LoaderCampaigns(Context context, boolean force) {
        super(context, CacheContentProvider.URI_CAMPAIGN,
                new String[]{ "title", "_id",  "date",
                        "preview", "shareText", "previewFull"},
                null, null, "date DESC");
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
        this.force = force;
    }

    @Override
    protected Cursor onLoadInBackground() {
        // Runs before super.onLoadInBackground so the cursor reflects what the request wrote to
        // the provider. The query runs for any status.
        RequestStatus status = UtilsLoader.loadCampaign(getContext(), preferences, "campaign", force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.onLoadInBackground();
    }
}
