/*
 * Shows news items from a cursor loader and reports a tapped item to the listener inherited from
 * BaseNewsFragment. The base class calls onSetAdapter, which builds a NewsAdapter and starts
 * loader 721 through loadData. onLoadFinished swaps the cursor in, and onUpdateForce restarts the
 * loader with force set. The selected row id is kept in a field that is saved with the instance
 * state and applied to the adapter when the adapter is built and on each accepted tap.
 */
package com.welrelio.huawei.ui.fragment.news;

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
import com.welrelio.huawei.core.loader.LoaderNews;
import com.welrelio.huawei.core.models.NewsModelParcelable;
import com.welrelio.huawei.ui.core.adapter.NewsAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseNewsFragment;

/**
 * The news list, newest first. A tap hands the news item to the host's
 * {@link com.welrelio.huawei.ui.core.listeners.OnNewsItemClickListener} and highlights the row.
 */
public class NewsListFragment extends BaseNewsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used by initLoader, restartLoader and onSetIdLoaderReceiver; it has to differ from
     * the other loader ids in the same LoaderManager.
     */
    private static final int LOADER_ID = 721;

    private NewsAdapter adapter;
    /**
     * Row id of the highlighted item; 0 until a tap or a restored state sets it.
     */
    private long selected;

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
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
        // The adapter starts without a cursor, and the saved selection is set before loading so
        // the first bind already shows it.
        adapter = new NewsAdapter(getActivity(), null, inflater);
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
        // With no model at this position or no listener, the tap changes nothing.
        NewsModelParcelable model = adapter.getNewsModel(position);
        if (listener != null && model != null) {
            // The row id is stored rather than the position, matching what setSelected takes.
            selected = id;
            adapter.setSelected(id);
            listener.onNewsItemClick(model);
        }
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return LOADER_ID;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The force flag comes from the bundle built in loadData; with no bundle or key the load
        // is a normal one.
        return new LoaderNews(getActivity(), args != null && args.getBoolean("force", false));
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
        // A normal load reuses an existing loader and its cursor; a forced one discards it so
        // onCreateLoader runs again with force true.
        if (force) getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        else getLoaderManager().initLoader(LOADER_ID, bundle, this);
    }
}
