/*
 * Shows the function rows for one device, queried from the cache content provider by device id.
 * The id travels from the newInstance arguments into deviceId in onCreate, then into the loader
 * bundle in onSetAdapter, and onCreateLoader turns it into the query; onLoadFinished hands the
 * cursor to BodyDeviceFunctionAdapter and hides the progress indicator.
 */
package com.welrelio.huawei.ui.fragment.catalog.device;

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
import com.welrelio.huawei.ui.core.adapter.device.BodyDeviceFunctionAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class FunctionPageFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {

    private long deviceId;
    private BodyDeviceFunctionAdapter adapter;

    public static FunctionPageFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", id);
        FunctionPageFragment fragment = new FunctionPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the list and adapter are set up, so deviceId is ready when
        // onSetAdapter builds the loader bundle.
        deviceId = getArguments().getLong("device_id");
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_function, container, false);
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
        // The adapter starts without a cursor, so the list stays empty until the load finishes.
        adapter = new BodyDeviceFunctionAdapter(getActivity(), null, inflater);
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);
        // The id names this loader in the fragment's LoaderManager; a loader already registered
        // under it is reused rather than rebuilt.
        getLoaderManager().initLoader(9991, bundle, this);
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

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Falls back to 0 when no bundle is given, so the query still runs, but for device id 0.
        long argDeviceId = 0;
        if (bundle != null) {
            argDeviceId = bundle.getLong("device_id", 0);
        }
        // The selection is an exact match on device_id, with the id passed as a string argument
        // (id 42 becomes "42"); rows come back ordered by the sort column.
        return new CursorLoader(getActivity(), CacheContentProvider.URI_DEVICE_FUNCTION, null, "device_id =?", new String[]{String.valueOf(argDeviceId)}, "sort");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (adapter != null) {
            // The new cursor is swapped into the existing adapter, so the list stays bound to the
            // same adapter object.
            adapter.swapCursor(cursor);
        }
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        showProgress(false);
    }
}
