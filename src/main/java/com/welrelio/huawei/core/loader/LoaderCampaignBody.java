/*
 * Fetches one campaign's body rows from the server into the local cache through UtilsLoader, then
 * returns a cursor over the cached rows for that campaign, ordered by sort. The network step runs
 * first in onLoadInBackground so that the CursorLoader base query sees the rows just stored. The
 * request status is passed to processRequestStatus together with this loader's id.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.enums.RequestStatus;

public class LoaderCampaignBody extends CursorLoader {
    private final long id;
    private final boolean force;
    private final SharedPreferences preferences;

    public LoaderCampaignBody(Context context, long id, boolean force) {
        super(context, CacheContentProvider.URI_CAMPAIGN_BODY,
                new String[]{"campaign_id", "_id", "image", "text_body", "title"},
                "campaign_id =?", new String[]{String.valueOf(id)}, "sort");
        this.id = id;
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    protected Cursor onLoadInBackground() {
        // The key pattern and the campaign id are passed to UtilsLoader separately. Whatever
        // status comes back, execution continues to the query, so cached rows are still returned
        // after a failed request.
        RequestStatus status = UtilsLoader.loadCampaignById(getContext(), preferences, "campaign_%d", id, force);
        UtilsLoader.processRequestStatus(getContext(), status, getId());
        return super.onLoadInBackground();
    }
}
