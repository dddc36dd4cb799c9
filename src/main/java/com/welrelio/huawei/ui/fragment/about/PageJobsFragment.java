/*
 * Lists jobs from LoaderJob and reports a tapped job's id and title to the hosting activity, which
 * must implement OnJobItemClickListener. A selected job id can be set before or after the adapter
 * exists: setCurrent stores it, and onSetAdapter applies it when the adapter is created. Loads use
 * loader id 645, reusing an existing loader for normal loads and restarting it for forced
 * refreshes.
 */
package com.welrelio.huawei.ui.fragment.about;

import android.app.Activity;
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
import com.welrelio.huawei.core.loader.LoaderJob;
import com.welrelio.huawei.ui.core.adapter.JobAdapter;
import com.welrelio.huawei.ui.core.listeners.OnJobItemClickListener;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class PageJobsFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {
    private JobAdapter adapter;

    private long jobId;
    private boolean hasCurrent;

    protected OnJobItemClickListener listener;

    public static PageJobsFragment newInstance() {
        return new PageJobsFragment();
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnJobItemClickListener.
        listener = (OnJobItemClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onItemClick ignores clicks after detaching.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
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
        adapter = new JobAdapter(getActivity(), null, inflater);
        // Applies a selection requested through setCurrent before the adapter existed.
        if (hasCurrent){
            adapter.setSelected(jobId);
        }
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
    protected View onAddEmptyView(View view) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null){
            // The highlight moves before the title is read, so it changes even if the cursor
            // cannot supply a title.
            adapter.setSelected(id);
            Cursor cursor = adapter.getCursor();
            // With no header view, the list position equals the cursor position, so moveToPosition
            // finds the tapped row.
            if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)){
                listener.onJobItemClick(id, cursor.getString(cursor.getColumnIndex("title")));
            }
        }
    }


    @Override
    protected int onSetIdLoaderReceiver() {
        // Matches the loader id used in loadData.
        return 645;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // A null bundle counts as a non-forced load.
        return new LoaderJob(getActivity(), bundle != null && bundle.getBoolean("force", false));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (adapter != null) {
            adapter.swapCursor(cursor);
        }
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        showProgress(false);
    }

    private void loadData(boolean force){
        if (getActivity() != null){
            showProgress(true);

            Bundle bundle = new Bundle();
            bundle.putBoolean("force", force);
            // restartLoader discards the existing loader so the new force flag takes effect.
            // initLoader reuses an existing loader and its data and ignores the new bundle, which
            // keeps normal loads from fetching again.
            if (force){
                getLoaderManager().restartLoader(645, bundle, this);
            } else {
                getLoaderManager().initLoader(645, bundle, this);
            }
        }
    }

    /**
     * Safe to call at any time in the adapter's life: without an adapter, the id is kept until
     * onSetAdapter applies it.
     */
    public void setCurrent(long jobId) {
        this.jobId = jobId;
        this.hasCurrent = true;
        if (this.adapter != null){
            adapter.setSelected(jobId);
        }
    }
}
