/*
 * Lists service centres from a loader that returns a List rather than a cursor, and hands that
 * list to a ServiceAdapter through setModels. The host activity, cast to
 * ServiceAdapter.OnServiceClickListener in onAttach, is given to the adapter when onSetAdapter
 * builds it. onSetAdapter starts loader 741 and onUpdateForce restarts it with force set; both
 * load callbacks hide the progress indicator. A row tap only moves the adapter's highlight, and
 * nothing keeps that highlight across re-creation.
 */
package com.welrelio.huawei.ui.fragment.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.loader.LoaderServices;
import com.welrelio.huawei.core.models.ServiceModelParcelable;
import com.welrelio.huawei.ui.core.adapter.ServiceAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

import java.util.List;

/**
 * The service-centre list: name, address, hours and phones per row. The row's icon is handed to
 * the host's {@link ServiceAdapter.OnServiceClickListener}; a row tap only highlights it.
 */
public class ServiceListFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<List<ServiceModelParcelable>> {

    /**
     * Loader id used by initLoader, restartLoader and onSetIdLoaderReceiver.
     */
    private static final int LOADER_ID = 741;

    private ServiceAdapter adapter;
    /**
     * Null before onAttach and after onDetach.
     */
    private ServiceAdapter.OnServiceClickListener listener;

    public static ServiceListFragment newInstance() {
        return new ServiceListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ServiceAdapter.OnServiceClickListener, or this cast
        // throws ClassCastException.
        listener = (ServiceAdapter.OnServiceClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    protected BaseAdapter onSetAdapter(LayoutInflater inflater) {
        // The adapter takes the listener as it stands at this call, which is the host activity
        // cast in onAttach.
        adapter = new ServiceAdapter(inflater, listener);
        // Starts the load right after the adapter exists, so onLoadFinished has somewhere to put
        // the list.
        loadData(false);
        return adapter;
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
    }

    private void loadData(boolean force) {
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", force);
        // initLoader keeps an existing loader and its list; restartLoader replaces it so
        // onCreateLoader runs with force true.
        if (force) getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        else getLoaderManager().initLoader(LOADER_ID, bundle, this);
    }

    @Override
    public Loader<List<ServiceModelParcelable>> onCreateLoader(int id, Bundle args) {
        // The force flag comes from the bundle built in loadData; a missing bundle or key gives a
        // normal load.
        return new LoaderServices(getActivity(), args != null && args.getBoolean("force", false));
    }

    @Override
    public void onLoadFinished(Loader<List<ServiceModelParcelable>> loader, List<ServiceModelParcelable> data) {
        // The loaded list replaces the adapter's models; onLoaderReset passes null to drop them.
        if (adapter != null) adapter.setModels(data);
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<List<ServiceModelParcelable>> loader) {
        if (adapter != null) adapter.setModels(null);
        showProgress(false);
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return LOADER_ID;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight follows the row id; no listener is called and the selection is not saved.
        if (adapter != null) adapter.setSelected(id);
    }

    @Override
    protected View onAddHeader(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onAddFooter(LayoutInflater inflater, ViewGroup container) {
        return null;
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
    protected boolean isHasOptionsMenu() {
        return false;
    }
}
