/*
 * Displays one FAQ entry as a list: a header holding the entry's title above rows from a
 * BodyFAQAdapter fed by a cursor loader. The entry model comes from the arguments set by
 * newInstance, from saved state after recreation, or from setModel. onSetAdapter builds an empty
 * adapter and calls update, which starts loader 43 for the model's id, and a forced refresh
 * restarts that loader with the force flag set. The loader callbacks swap the cursor into the
 * adapter and hide the progress indicator.
 */
package com.welrelio.huawei.ui.fragment.support;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.loader.LoaderFAQBody;
import com.welrelio.huawei.core.models.FAQModelParcelable;
import com.welrelio.huawei.ui.core.adapter.BodyFAQAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

/**
 * Shows the body of a single FAQ entry.
 * Use the {@link SupportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SupportFragment extends BaseFragmentList
        implements LoaderManager.LoaderCallbacks<Cursor>{

    private static final int LOADER_ID = 43;
    private FAQModelParcelable model;
    private BodyFAQAdapter adapter;

    public static SupportFragment newInstance(FAQModelParcelable model) {
        SupportFragment fragment = new SupportFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // The key "model" must match the one read in onCreate and written in onSaveInstanceState.
        bundle.putParcelable("model", model);
        return fragment;
    }

    public SupportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the current model lets a recreated fragment keep a model that setModel supplied
        // after creation.
        outState.putParcelable("model", model);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, and a missing model leaves null. A null model makes the
        // header skip the title and makes update request id 2.
        model = savedInstanceState != null ? savedInstanceState.<FAQModelParcelable>
                getParcelable("model") : getArguments() != null ? getArguments()
                .<FAQModelParcelable>getParcelable("model") : null;
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq_item, container, false);
        return view;
    }

    @Override
    protected boolean onSetHasContextMenu() {
        return false;
    }

    @Override
    protected boolean onSetFastScroll() {
        return false;
    }

    @Override
    protected BaseAdapter onSetAdapter(LayoutInflater inflater) {
        // The adapter starts with no cursor; rows appear only once onLoadFinished swaps one in.
        adapter = new BodyFAQAdapter(getActivity(), null, inflater);
        update(false);
        return adapter;
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        // Forcing goes through restartLoader, so a fresh LoaderFAQBody is built with force set to
        // true.
        update(true);
    }

    @Override
    protected View onAddFooter(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onAddHeader(LayoutInflater inflater, ViewGroup container) {
        View header = inflater.inflate(R.layout.item_faq_header, container, false);
        // Without a model the header is still added, but its title view keeps the layout's text.
        if (model != null) ((TextView)header.findViewById(R.id.item_title)).setText(model.getTitle());
        return header;
    }

    @Override
    protected View onAddEmptyView(View view) {
        return null;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Reads the bundle built by update; force is false when args are null or lack the key.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // -1 when no arguments are passed. Otherwise "faq_id", which defaults to -1 when missing.
        return new LoaderFAQBody(getActivity(), args != null
                ? args.getLong("faq_id", -1) : -1
                , args != null && args.getBoolean("force", false));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter is null until onSetAdapter runs, so a delivery before then is only used to
        // hide progress.
        if (adapter != null) adapter.swapCursor(data);
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clearing the cursor stops the adapter from using data the loader is releasing.
        if (adapter != null) adapter.swapCursor(null);
        showProgress(false);
    }

    private void update(boolean force){
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putLong("faq_id", model != null ? model.getId() : 2);
        bundle.putBoolean("force", force);
        // restartLoader discards any existing loader and uses the new bundle; initLoader reuses an
        // existing loader with this id and ignores the bundle, so after recreation the earlier
        // result is delivered again.
        if (force) getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        else getLoaderManager().initLoader(LOADER_ID, bundle, this);
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return LOADER_ID;
    }

    /**
     * Only the field changes: neither the header title nor the loaded body is refreshed here.
     */
    public void setModel(FAQModelParcelable model) {
        this.model = model;
    }
}
