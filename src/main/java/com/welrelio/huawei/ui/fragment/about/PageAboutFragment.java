/*
 * Shows company information as a list backed by a cursor from LoaderCompany. The adapter is
 * created with no cursor and immediately starts a non-forced load, while a forced refresh from the
 * base class starts a forced one. Each finished load swaps the new cursor into the adapter and
 * hides the progress indicator.
 */
package com.welrelio.huawei.ui.fragment.about;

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
import com.welrelio.huawei.core.loader.LoaderCompany;
import com.welrelio.huawei.ui.core.adapter.BodyAboutAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class PageAboutFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {
    private BodyAboutAdapter adapter;

    public static PageAboutFragment newInstance() {
        return new PageAboutFragment();
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_page, container, false);
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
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
        adapter = new BodyAboutAdapter(getActivity(), null, inflater);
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

    }

    /**
     * restartLoader is used even for non-forced loads, so every call discards any running loader
     * for id 650 and starts a new one with the given force flag. Nothing happens while the
     * fragment has no activity.
     */
    private void loadData(boolean force) {
        if (getActivity() != null){
            showProgress(true);

            Bundle bundle = new Bundle();
            bundle.putBoolean("force", force);
            getLoaderManager().restartLoader(650, bundle, this);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Rows come back ordered by the "sort" column, after a refresh from the server.
        return new LoaderCompany(getActivity(), bundle.getBoolean("force"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Guarded because the adapter only exists once onSetAdapter has run.
        if (adapter != null){
            adapter.swapCursor(cursor);
        }
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Only the progress indicator is reset here.
        showProgress(false);
    }
}
