/*
 * Shows a device's gallery entries, loaded by device id from the cache content provider through a
 * CursorLoader, and opens the ImageGallery activity for the tapped item. The id flows from the
 * newInstance arguments to deviceId in onCreate, then into the loader bundle in onSetAdapter, and
 * into both the query and the click intent.
 */
package com.welrelio.huawei.ui.fragment.catalog.device;

import android.content.Intent;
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
import com.welrelio.huawei.ui.activity.ImageGallery;
import com.welrelio.huawei.ui.core.adapter.device.GalleryAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class GalleryPageFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Set in onCreate from the arguments; used both for the loader query and as the extra sent to
     * ImageGallery.
     */
    private long deviceId;
    private GalleryAdapter adapter;


    public static GalleryPageFragment newInstance(long id){
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", id);
        GalleryPageFragment fragment = new GalleryPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getLong("device_id");
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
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
        // The adapter is created with no cursor; onLoadFinished supplies the data later.
        adapter = new GalleryAdapter(getActivity(), null, inflater);
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);
        // An existing loader with this id is reused, so its last result is delivered again after
        // recreation.
        getLoaderManager().initLoader(9992, bundle, this);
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
        // Sends the device id under "idDevice" and the tapped row index under "position";
        // ImageGallery must read these exact keys.
        Intent intent = new Intent(getActivity(), ImageGallery.class);
        intent.putExtra("idDevice", deviceId);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        long argDeviceId = 0;
        if (bundle != null) {
            argDeviceId = bundle.getLong("device_id", 0);
        }
        // Exact device_id match ordered by the sort column; a missing bundle queries id 0, for
        // example the argument "0".
        return new CursorLoader(getActivity(), CacheContentProvider.URI_DEVICE_GALLERY, null, "device_id =?", new String[]{String.valueOf(argDeviceId)}, "sort");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (adapter != null) {
            adapter.swapCursor(cursor);
        }
        // Progress is hidden even when the cursor is empty, so an empty gallery shows no spinner.
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        showProgress(false);
    }
}
