/*
 * Shows campaigns from a cursor loader and reports a tapped campaign to the listener inherited
 * from BaseCampaignFragment. The base class calls onSetAdapter, which builds a CampaignAdapter and
 * starts loader 711 through loadData. onLoadFinished swaps the cursor in, and onUpdateForce
 * restarts the same loader with force set. The selected row id lives in a field that is saved with
 * the instance state and pushed into the adapter when the adapter is built and on each accepted
 * tap.
 */
package com.welrelio.huawei.ui.fragment.campaign;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.loader.LoaderCampaigns;
import com.welrelio.huawei.core.models.CampaignModelParcelable;
import com.welrelio.huawei.ui.core.adapter.CampaignAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseCampaignFragment;

/**
 * The campaign list, newest first. A tap hands the campaign to the host's
 * {@link com.welrelio.huawei.ui.core.listeners.OnCampaignItemClickListener} and highlights the row.
 */
public class CampaignListFragment extends BaseCampaignFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used by initLoader, restartLoader and onSetIdLoaderReceiver; it has to stay
     * distinct from the other loader ids in the same LoaderManager.
     */
    private static final int LOADER_ID = 711;

    private CampaignAdapter adapter;
    /**
     * Row id of the highlighted campaign; 0 until a tap or a restored state sets it.
     */
    private long selected;

    public static CampaignListFragment newInstance() {
        return new CampaignListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The highlight follows the detail pane across re-creation.
        if (savedInstanceState != null) selected = savedInstanceState.getLong("selected");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("selected", selected);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    protected BaseAdapter onSetAdapter(LayoutInflater inflater) {
        // The adapter starts with no cursor, so rows appear only once onLoadFinished swaps one in.
        // The stored selection is applied first so a restored highlight shows on the first bind.
        adapter = new CampaignAdapter(getActivity(), null, inflater);
        adapter.setSelected(selected);
        loadData(false);
        return adapter;
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null model or a missing listener leaves both the highlight and the saved selection
        // unchanged.
        CampaignModelParcelable model = adapter.getCampaignModel(position);
        if (listener != null && model != null) {
            // The adapter row id is stored, not the position, and it is the same value setSelected
            // receives.
            selected = id;
            adapter.setSelected(id);
            listener.onCampaignItemClick(model);
        }
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return LOADER_ID;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The force flag comes from the bundle built in loadData; a missing bundle or key means a
        // normal load.
        return new LoaderCampaigns(getActivity(), args != null && args.getBoolean("force", false));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The null check covers a callback that arrives while no adapter has been built.
        if (adapter != null) adapter.swapCursor(data);
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) adapter.swapCursor(null);
        showProgress(false);
    }

    private void loadData(boolean force) {
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", force);
        // initLoader keeps an existing loader with this id and its last result, so a normal load
        // after re-creation does not query again; restartLoader drops it and builds a new one
        // through onCreateLoader with force true.
        if (force) getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        else getLoaderManager().initLoader(LOADER_ID, bundle, this);
    }
}
