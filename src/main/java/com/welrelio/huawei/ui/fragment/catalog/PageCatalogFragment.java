/*
 * Shows one catalog tab: the devices of a single category id, loaded by loader 501, sorted by
 * their sort value and filtered on request. The id comes from the newInstance arguments or from
 * saved state. filterReceiver acts only on broadcasts whose "page_id" equals it, either resetting
 * the adapter filter or saving and applying a JSON filter string. A forced refresh clears this
 * page's saved filters and reloads with the force flag. Once that load finishes, it broadcasts a
 * page selection so the filter panel reloads its groups. After an item click, the shown and full
 * lists are kept so that a rebuilt adapter can reuse them without loading again.
 */
package com.welrelio.huawei.ui.fragment.catalog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.loader.LoaderPageCategoryModel;
import com.welrelio.huawei.core.models.DeviceSimpleModel;
import com.welrelio.huawei.ui.core.adapter.PageCategoryModelAdapter;
import com.welrelio.huawei.ui.core.listeners.OnDeviceItemClickListener;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageCatalogFragment extends BaseFragmentList implements
        LoaderManager.LoaderCallbacks<List<DeviceSimpleModel>> {
    public static final String ACTION_FILTER = "com.welrelio.huawei.catalog.filter";
    /**
     * Category id, 0 when there were no arguments; it is compared with "page_id" in every
     * broadcast.
     */
    private long id;
    private PageCategoryModelAdapter adapter;
    protected OnDeviceItemClickListener listener;
    /**
     * Snapshot taken in onItemClick; while it is non-null, onSetAdapter reuses it instead of
     * starting the loader, and onLoaderReset clears it.
     */
    private List<DeviceSimpleModel> data;
    private List<DeviceSimpleModel> dataFull;
    /**
     * Set by onUpdateForce and cleared in onLoadFinished after the page selection has been
     * broadcast.
     */
    private boolean force;

    public static PageCatalogFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id_category", id);
        PageCatalogFragment fragment = new PageCatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                long idPage = intent.getLongExtra("page_id", -1);
                // Every page gets every broadcast, and only the page whose id matches acts on it.
                if (idPage == id) {
                    // CatalogFragment.onPageSelected sends reset=true; the other page-selection
                    // broadcasts carry no "filters" extra and end in resetFilter below.
                    boolean reset = intent.getBooleanExtra("reset", false);
                    if (reset) {
                        if (adapter != null) {
                            adapter.resetFilter();
                        }
                    } else {
                        String filterRequest = intent.getStringExtra("filters");
                        Log.i("TESTT", "onFilterChange " + filterRequest);
                        if (adapter != null) {
                            // A missing or empty filter string resets the filter, so a
                            // page-selection broadcast without "reset" also clears this page's
                            // filter.
                            if (!TextUtils.isEmpty(filterRequest)) {
                                // The filter string is stored here as well, under the page id from
                                // the broadcast, before the adapter filters with it.
                                Utils.saveFilter(context, idPage, filterRequest);
                                adapter.getFilter().filter(filterRequest);
                            } else {
                                adapter.resetFilter();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ACTION_FILTER);
        filter.addAction(FilterFragment.ACTION_PAGE_SELECTION);
        // Listens for both filter changes and page selections, but only while started, so a
        // stopped page misses filter broadcasts.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(filterReceiver, filter);

    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(filterReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnDeviceItemClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A fresh instance reads the argument, and a restored one reads the id saved under the
            // same key.
            id = getArguments() != null ? getArguments().getLong("id_category", 0) : 0;
        } else {
            id = savedInstanceState.getLong("id_category", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("id_category", id);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return 501;
    }

    @Override
    protected void onUpdateForce() {
        Bundle bundle = new Bundle();
        bundle.putLong("id_category", id);
        bundle.putBoolean("force", true);
        // The force flag makes onLoadFinished announce this page; restartLoader replaces loader
        // 501, so LoaderPageCategoryModel is built with force=true.
        force = true;
        Utils.clearFilter(getActivity(), id);
        getLoaderManager().restartLoader(501, bundle, this);
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_catalog_page, container, false);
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
        adapter = new PageCategoryModelAdapter(inflater);
        // On the first build the list is loaded through loader 501 with the progress shown;
        // otherwise the snapshots from the last click are passed back.
        if (data == null) {
            showProgress(true);
            Bundle bundle = new Bundle();
            bundle.putLong("id_category", id);
            getLoaderManager().initLoader(501, bundle, this);
        } else {
            adapter.setModels(data, dataFull);
        }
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
    protected View onAddEmptyView(View emptyView) {
        return null;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Here id is the clicked row's id parameter, which hides the category field of the
            // same name.
            listener.onDeviceClick(id, adapter.getNameByPosition(position));
            // The snapshot lets a later onSetAdapter restore both lists without a new load.
            data = adapter.getModels();
            dataFull = adapter.getFullModels();
            adapter.setSelection(id);
        }
    }

    @Override
    public Loader<List<DeviceSimpleModel>> onCreateLoader(int id, Bundle args) {
        // The progress shows for the first load and for every forced reload, and onLoadFinished or
        // onLoaderReset hides it.
        showProgress(true);
        // A missing "id_category" gives 0, and a missing "force" gives false.
        return new LoaderPageCategoryModel(getActivity(),
                args != null ? args.getLong("id_category") : 0,
                args != null ? args.getBoolean("force", false):false);
    }

    @Override
    public void onLoadFinished(Loader<List<DeviceSimpleModel>> loader, List<DeviceSimpleModel> data) {
        Collections.sort(data, new Comparator<DeviceSimpleModel>() {
            @Override
            public int compare(DeviceSimpleModel lhs, DeviceSimpleModel rhs) {
                // Sorts ascending by getSort, with the difference cast to int; sort values 3 and
                // 10 give -7, so 3 comes first.
                return (int) (lhs.getSort() - rhs.getSort());
            }
        });
        if (adapter != null) {
            adapter.setModels(data);
        }
        showProgress(false);
        // Only a forced reload broadcasts the page selection, so that FilterFragment reloads its
        // groups for this id.
        if (force) {
            force = false;
            Intent intent = new Intent(FilterFragment.ACTION_PAGE_SELECTION);
            intent.putExtra("page_id", id);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<DeviceSimpleModel>> loader) {
        // Dropping the snapshot makes the next onSetAdapter start the loader again.
        data = null;
        if (adapter != null) {
            adapter.setModels(null);
        }
        showProgress(false);
    }
}
