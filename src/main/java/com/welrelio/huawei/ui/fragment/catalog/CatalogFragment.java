/*
 * Hosts a tabbed pager of category pages that loader 998 fills, and keeps a side filter panel in
 * step with it through local broadcasts. onCreateView builds the adapter and pager, restores the
 * selected tab and announces its page id on FilterFragment.ACTION_PAGE_SELECTION. When the layout
 * has a filter container, it also embeds a FilterFragment wired to the drawer. onLoadFinished
 * swaps the loaded pages into the adapter and announces the page again, and onPageSelected
 * announces each new page with a reset flag. onResume and onPause send ACTION_OPEN and
 * ACTION_CLOSE to the filter panel, and a receiver on ACTION_PAGER turns swiping on or off.
 */
package com.welrelio.huawei.ui.fragment.catalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.loader.LoaderCategory;
import com.welrelio.huawei.core.models.CategoryPageItemModel;
import com.welrelio.huawei.ui.core.adapter.pager.CategoryAdapter;
import com.welrelio.huawei.ui.core.views.ViewPagerLocked;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

import java.util.List;

public class CatalogFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        LoaderManager.LoaderCallbacks<List<CategoryPageItemModel>> {
    /**
     * Action for broadcasts that lock or unlock paging; pagerReceiver reads their "locked" extra.
     */
    public static final String ACTION_PAGER = "com.welrelio.huawei.catalog.pager";
    /**
     * Selected tab index, saved under "currentPosition" and reapplied both when the view is
     * rebuilt and after each data load.
     */
    private int currentPosition;
    private CategoryAdapter adapter;
    private ViewPagerLocked pager;
    private DrawerLayout drawer;
    private FilterFragment filterFragment;
    /**
     * True only when the inflated layout has the filter container; drawer and filterFragment are
     * set up only in that case.
     */
    private boolean hasFilter;

    public static CatalogFragment newInstance() {
        return new CatalogFragment();
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress(true);
        // Uses the same id that onSetIdLoaderReceiver returns; forceLoad starts a fresh load, and
        // the progress stays on until onLoadFinished or onLoaderReset.
        getLoaderManager().initLoader(998, null, this).forceLoad();
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return 998;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        pager = (ViewPagerLocked) view.findViewById(R.id.pager);
        hasFilter = view.findViewById(R.id.content_filter) != null;
        if (hasFilter) {
            drawer = (DrawerLayout) view.findViewById(R.id.drawer_layout_filter);
        }
        adapter = new CategoryAdapter(getChildFragmentManager());
        pager.setOnPageChangeListener(this);
        pager.setAdapter(adapter);
        // ViewPager keeps up to four pages on each side of the current one alive instead of
        // destroying them.
        pager.setOffscreenPageLimit(4);
        PagerTabStrip pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.titles);
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.h_catalog_tab_background));
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColorResource(R.color.h_catalog_tab_select);
        pagerTabStrip.setTextColor(getResources().getColor(R.color.h_catalog_tab_text));
        pagerTabStrip.setEnabled(false);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition", 0);
        }
        // Restores the tab before any data arrives; onLoadFinished applies it again once the
        // adapter has pages.
        pager.setCurrentItemForce(currentPosition);
        pager.setTitles(pagerTabStrip);
        // The filter panel reloads its groups for this page id, and the matching
        // PageCatalogFragment, which also listens for this action, finds no "filters" extra and
        // resets its filter.
        Intent intent = new Intent(FilterFragment.ACTION_PAGE_SELECTION);
        intent.putExtra("page_id", adapter.getPageId(currentPosition));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        IntentFilter filter = new IntentFilter(ACTION_PAGER);
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pagerReceiver, filter);
        if (hasFilter) {
            FragmentManager mFragmentMgr = getChildFragmentManager();
            // The same FilterFragment instance is reused when the view is recreated; it is handed
            // the new drawer before it is put into the container.
            if (filterFragment == null) {
                filterFragment = new FilterFragment();
            }
            filterFragment.setUpDrawer(drawer);
            mFragmentMgr.beginTransaction().replace(R.id.content_filter, filterFragment)
                    .commitAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before pager is cleared, and it also checks pager for null.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pagerReceiver);
        pager = null;
        super.onDestroyView();
    }

    private BroadcastReceiver pagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing intent or missing extra counts as unlocked, so an ACTION_PAGER broadcast
            // without "locked" turns paging back on.
            boolean locked = intent != null && intent.getBooleanExtra("locked", false);
            if (pager != null) {
                pager.setPagingEnabled(!locked);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils.clearFilter runs only on a fresh creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            Utils.clearFilter(getActivity());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        Intent intent = new Intent(FilterFragment.ACTION_PAGE_SELECTION);
        intent.putExtra("page_id", adapter.getPageId(currentPosition));
        // With "reset" set, the newly selected page's PageCatalogFragment resets its adapter
        // filter; FilterFragment ignores the flag and only reloads groups for page_id.
        intent.putExtra("reset", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Loader<List<CategoryPageItemModel>> onCreateLoader(int id, Bundle args) {
        return new LoaderCategory(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentPosition", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadFinished(Loader<List<CategoryPageItemModel>> loader, List<CategoryPageItemModel> data) {
        // adapter is created in onCreateView, so loaded data is skipped until the view exists.
        if (adapter != null) {
            adapter.swapData(data);
            // Reapplies the saved tab now that the adapter holds the loaded pages, then announces
            // that page's id again.
            pager.setCurrentItemForce(currentPosition);
            Intent intent = new Intent(FilterFragment.ACTION_PAGE_SELECTION);
            intent.putExtra("page_id", adapter.getPageId(currentPosition));
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
        // The progress is hidden whether or not the data was applied.
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<List<CategoryPageItemModel>> loader) {
        showProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes FilterFragment enable the drawer and show its menu item while this screen is
        // resumed; onPause sends the matching ACTION_CLOSE.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(FilterFragment.ACTION_OPEN));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(FilterFragment.ACTION_CLOSE));
        super.onPause();
    }


}
