/*
 * Shows the job-body cache rows that belong to one job id, sorted by their sort column, in a list
 * with no menus, header, footer or click handling. The id comes from the creation arguments or the
 * saved state and is kept in a field. Each query is built from a bundle copied from that field, so
 * changing the id means restarting loader 33. Loading starts when the base class asks for the
 * adapter, and the loader callbacks put the cursor into that adapter and hide the progress
 * indicator.
 */
package com.welrelio.huawei.ui.fragment.about.job;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.ui.core.adapter.BodyJobAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class JobBodyFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {

    private long jobId;

    public static JobBodyFragment newInstance(long id) {

        Bundle args = new Bundle();

        args.putLong("job_id", id);

        JobBodyFragment fragment = new JobBodyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BodyJobAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so an id changed through setJobId survives
        // recreation. With neither bundle the field stays 0, and a missing argument key gives -1.
        if( savedInstanceState != null )
            jobId = savedInstanceState.getLong("job_id");
        else if( getArguments() != null )
            jobId = getArguments().getLong("job_id", -1L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("job_id", jobId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }


    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_job_body, container, false);
        return v;
    }

    @Override
    protected View onAddEmptyView(View view) {
        return null;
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
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
    }

    private void loadData(boolean force) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("force", force);
        bundle.putLong("job_id", jobId);
        // restartLoader drops any running query and rereads jobId. initLoader reuses an existing
        // loader 33, so after recreation the earlier cursor is delivered again without a new
        // query.
        if (force) getLoaderManager().restartLoader(33, bundle, this);
        else getLoaderManager().initLoader(33, bundle, this);
    }

    @Override
    protected BaseAdapter onSetAdapter(LayoutInflater inflater) {
        // Runs during view creation; the adapter starts with no cursor and shows rows once
        // onLoadFinished swaps one in.
        adapter = new BodyJobAdapter(getActivity(), null, inflater);
        showProgress(true);
        loadData(false);
        return adapter;
    }

    @Override
    protected View onAddFooter(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onAddHeader(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // do nothing
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The selection binds the id from the loader bundle, not the field, so setJobId(7) only
        // shows job 7's rows because it restarts with a bundle holding 7.
        CursorLoader loader = new CursorLoader(getActivity(), CacheContentProvider.URI_JOB_BODY, null, "job_id = ?", new String[]{String.valueOf(args != null ? args.getLong("job_id", -1L) : -1L)}, "sort");

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if( adapter != null )
            adapter.swapCursor(data);
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Takes the cursor out of the adapter so it stops reading from a cursor the loader is
        // releasing.
        if( adapter != null )
            adapter.swapCursor(null);
        showProgress(false);
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
        loadData(true);
    }
}
