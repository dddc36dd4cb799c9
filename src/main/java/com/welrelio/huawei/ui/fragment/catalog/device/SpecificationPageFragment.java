/*
 * Displays a device's specification entries, which a LoaderSpecification produces as a list of
 * SpecificationExtendModel rather than as a Cursor. onSetAdapter creates an empty
 * SpecificationAdapter, shows progress and starts the loader with the device id. onLoadFinished
 * passes the list to the adapter through setModels and hides progress.
 */
package com.welrelio.huawei.ui.fragment.catalog.device;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.loader.LoaderSpecification;
import com.welrelio.huawei.core.models.SpecificationExtendModel;
import com.welrelio.huawei.ui.core.adapter.device.SpecificationAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

import java.util.List;

public class SpecificationPageFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<List<SpecificationExtendModel>> {


    /**
     * Package-private, unlike the other fields; created in onSetAdapter and filled only when the
     * loader delivers its list.
     */
    SpecificationAdapter adapter;
    private long deviceId;

    public static SpecificationPageFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", id);
        SpecificationPageFragment fragment = new SpecificationPageFragment();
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
        // Read in onCreate so it is available when onSetAdapter builds the loader bundle.
        deviceId = getArguments().getLong("device_id");
    }

    @Override
    public Loader<List<SpecificationExtendModel>> onCreateLoader(int id, Bundle bundle) {
        Log.i("RESULT", "onCreateLoader = ");
        // Takes the id from the bundle built in onSetAdapter, defaulting to 0 if the key is
        // absent.
        return new LoaderSpecification(getActivity(), bundle.getLong("device_id", 0));
    }

    @Override
    public void onLoadFinished(Loader<List<SpecificationExtendModel>> listLoader, List<SpecificationExtendModel> specificationExtendModels) {
        Log.i("RESULT", "specificationExtendModels = " + specificationExtendModels);
        if (adapter != null) {
            // The delivered list replaces whatever models the adapter held before.
            adapter.setModels(specificationExtendModels);
        }
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<List<SpecificationExtendModel>> listLoader) {
        Log.i("RESULT", "onLoaderReset = ");
        // Only the progress indicator is cleared; the adapter's models are left as they were.
        showProgress(false);
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_spec, container, false);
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
        // Starts with no models, so the list is empty until onLoadFinished.
        adapter = new SpecificationAdapter(null, inflater);
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);
        // The adapter is assigned before initLoader, so a result delivered at once from an
        // existing loader still finds it set.
        getLoaderManager().initLoader(55, bundle, this);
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
}
