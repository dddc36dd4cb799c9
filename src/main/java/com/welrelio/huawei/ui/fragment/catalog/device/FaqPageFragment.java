/*
 * Lists FAQ entries whose tag contains the device name, loaded as a Cursor from the cache content
 * provider. onSetAdapter creates an empty FAQAdapter, shows progress and starts the loader;
 * onLoadFinished swaps in the cursor and hides progress. A click hands the chosen entry, the
 * device name and its position to the hosting activity through OnFAQItemClickListener, which is
 * held only between onAttach and onDetach.
 */
package com.welrelio.huawei.ui.fragment.catalog.device;

import android.app.Activity;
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
import com.welrelio.huawei.ui.core.adapter.FAQAdapter;
import com.welrelio.huawei.ui.core.listeners.OnFAQItemClickListener;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class FaqPageFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {

    private long deviceId;
    private FAQAdapter adapter;
    private String deviceName;
    /**
     * Hosting activity as a click listener, set in onAttach and cleared in onDetach; onItemClick
     * does nothing while it is null.
     */
    protected OnFAQItemClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to implement OnFAQItemClickListener; any other
        // activity makes attaching fail with a ClassCastException.
        listener = (OnFAQItemClickListener)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public static FaqPageFragment newInstance(long id, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", id);
        // The name is stored under "deviceName", the same key onCreate reads back.
        bundle.putString("deviceName", deviceName);
        FaqPageFragment fragment = new FaqPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getLong("device_id");
        deviceName = getArguments().getString("deviceName");
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_faq, container, false);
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
        adapter = new FAQAdapter(getActivity(), null, inflater);
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putLong("deviceId", deviceId);
        bundle.putString("deviceName",deviceName);
        // initLoader reuses a loader that already exists under this id, so on recreation the
        // existing result is delivered again instead of querying anew; otherwise onCreateLoader
        // builds the loader from this bundle.
        getLoaderManager().initLoader(678, bundle, this);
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
        if(listener == null || adapter == null) return;
        // The model is looked up by the clicked position in the adapter's current data.
        listener.onFAQItemClickNewScreen(adapter.getFAQModel(position), deviceName, position);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Matches any FAQ whose tag column contains the device name anywhere: a name "abc" becomes
        // the pattern "%abc%". With no bundle or no name, no loader is returned.
        return (args != null && args.getString("deviceName") != null) ?
                new CursorLoader(getActivity(), CacheContentProvider.URI_FAQ_BY_TAG, null,
                        "tag LIKE ?",
                        new String[]{"%" + args.getString("deviceName") + "%"},
                        null)
                : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(adapter != null){
            adapter.swapCursor(data);
        }
        // Progress is hidden even when the cursor has no rows.
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        showProgress(false);
    }
}
