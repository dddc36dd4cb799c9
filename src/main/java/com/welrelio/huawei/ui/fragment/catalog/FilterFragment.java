/*
 * Acts as the right-side filter panel of the catalog. It lists the selected page's filter groups
 * in an expandable list, opens and closes the drawer that holds it, and publishes filter changes.
 * CatalogFragment drives it through local broadcasts: ACTION_PAGE_SELECTION restarts loader 88 for
 * the given page id. ACTION_OPEN and ACTION_CLOSE set the enable flag, lock or unlock the drawer,
 * show or hide the filter menu item, and register or clear this fragment with the activity's
 * OnFilterShowListener. When the adapter reports a change, the groups are turned into JSON with
 * Gson, stored for the page and broadcast on PageCatalogFragment.ACTION_FILTER. Drawer calls do
 * nothing until setUpDrawer has supplied a drawer.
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
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.loader.LoaderFilter;
import com.welrelio.huawei.core.models.FilterGroupModel;
import com.welrelio.huawei.ui.core.adapter.FilterAdapter;
import com.welrelio.huawei.ui.core.listeners.FilterShowI;
import com.welrelio.huawei.ui.core.listeners.OnFilterShowListener;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

import java.util.ArrayList;

public class FilterFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<ArrayList<FilterGroupModel>>,
        FilterShowI,
        FilterAdapter.OnFilterChangeListener {
    private static final String TAG = "FilterFragment";
    public static final String ACTION_PAGE_SELECTION = "action_page";
    private DrawerLayout drawer;
    /**
     * Page id from the last ACTION_PAGE_SELECTION, or -1 if that broadcast had no "page_id"; it
     * tags the filters that are saved and broadcast.
     */
    private long pageId;
    private OnFilterShowListener listener;
    private FilterAdapter adapter;
    private MenuItem menuItemFilter;
    /**
     * Starts false and is set by ACTION_OPEN and ACTION_CLOSE; it decides whether the menu item is
     * visible and what onStart reports to the listener.
     */
    private boolean enable;

    public static final String ACTION_CLOSE = "action_close";
    public static final String ACTION_OPEN = "action_open";

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFilterShowListener, or this cast throws
        // ClassCastException.
        listener = (OnFilterShowListener) activity;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Toggles the right-edge drawer; the item counts as handled even when no drawer has been
        // set.
        if (item.getItemId() == R.id.action_filter) {
            result = true;
            if (drawer != null) {
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.openDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawers();
                }
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter, menu);
        menuItemFilter = menu.findItem(R.id.action_filter);
        // The menu may be built after an open or close broadcast, so the item takes the current
        // flag here, and the receiver updates it later.
        menuItemFilter.setVisible(enable);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.exp_list);
        adapter = new FilterAdapter(getActivity(), this);
        list.setAdapter(adapter);
        return view;
    }

    public void setUpDrawer(DrawerLayout drawerLayout) {
        this.drawer = drawerLayout;
    }

    private BroadcastReceiver catalogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to "", which matches no case, so only the menu visibility refresh
            // below runs.
            String action = intent != null ? intent.getAction() : "";
            Log.i(TAG, "action=" + action);
            switch (action) {
                case ACTION_CLOSE:
                    enable = false;
                    if (drawer != null) {
                        // LOCKED_CLOSED closes the drawer and blocks opening it by swipe until
                        // ACTION_OPEN unlocks it.
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                    if (listener != null) {
                        // Passing null tells the host that no filter panel is available right now.
                        listener.onShowFilter(null);
                    }
                    break;
                case ACTION_OPEN:
                    enable = true;
                    if (drawer != null) {
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                    if (listener != null) {
                        listener.onShowFilter(FilterFragment.this);
                    }
                    break;
                case ACTION_PAGE_SELECTION:
                    // An ACTION_PAGE_SELECTION broadcast without "page_id" loads with -1.
                    loadData(intent.getLongExtra("page_id", -1L));
                    break;
            }
            // Runs after every action, including page selection, so the item always follows the
            // enable flag.
            if (menuItemFilter != null) {
                menuItemFilter.setVisible(enable);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE);
        filter.addAction(ACTION_OPEN);
        filter.addAction(ACTION_PAGE_SELECTION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(catalogReceiver, filter);
        // The receiver is active only from onStart to onStop; the listener is told the current
        // state at once, because broadcasts sent while stopped were missed.
        listener.onShowFilter(enable ? this : null);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(catalogReceiver);
        listener.onShowFilter(null);
    }

    private void loadData(long pageId) {
        Log.i(TAG, "pageId=" + pageId);
        this.pageId = pageId;
        // The loader manager needs an activity, so without one only pageId is recorded.
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("pageID", pageId);
            // restartLoader drops the previous id-88 loader; selecting page 7 puts 7 under
            // "pageID", and onCreateLoader hands it to LoaderFilter.
            getLoaderManager().restartLoader(88, bundle, this).forceLoad();
        }

    }

    @Override
    public Loader<ArrayList<FilterGroupModel>> onCreateLoader(int id, Bundle args) {
        // When no arguments are given, LoaderFilter gets -1.
        return new LoaderFilter(getActivity(), args != null ? args.getLong("pageID", -1L) : -1L);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<FilterGroupModel>> loader, ArrayList<FilterGroupModel> data) {
        if (adapter != null) {
            // The loaded groups replace the adapter's groups; before onCreateView there is no
            // adapter and the result is dropped.
            adapter.setGroups(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<FilterGroupModel>> loader) {

    }

    /**
     * Returns true only when this call changed the drawer, so show=true with the drawer already
     * open returns false.
     */
    @Override
    public boolean showFilter(boolean show) {
        boolean result = false;
        if (drawer != null) {
            if (show) {
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    result = true;
                    drawer.openDrawer(Gravity.RIGHT);
                }
            } else {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    result = true;
                    drawer.closeDrawers();
                }
            }
        }
        return result;
    }

    @Override
    public boolean isShowFilter() {
        return drawer != null && drawer.isDrawerOpen(Gravity.RIGHT);
    }

    @Override
    public void onFilterChange(ArrayList<FilterGroupModel> models) {
        // Changes made by the user are always saved as well as broadcast.
        filterChange(models, true);
    }

    private void filterChange(ArrayList<FilterGroupModel> models, boolean save) {
        Intent intent = new Intent(PageCatalogFragment.ACTION_FILTER);
        intent.putExtra("page_id", pageId);
        // The same JSON string is stored and broadcast, and PageCatalogFragment filters its list
        // with it.
        String filters = new Gson().toJson(models);
        intent.putExtra("filters", filters);
        if (save) {
            // The filter is stored before the broadcast, under the page id of the last page
            // selection.
            Utils.saveFilter(getActivity(), pageId, filters);
        }
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

    }


}
