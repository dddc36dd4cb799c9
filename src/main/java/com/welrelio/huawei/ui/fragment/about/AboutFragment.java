/*
 * Hosts the about section as a pager of child fragments with a tab strip, and lets other
 * components lock or unlock paging through a local broadcast. The current page is tracked from
 * onPageSelected, saved in the instance state and reapplied when the view is created. The
 * broadcast receiver is registered in onCreateView and unregistered in onDestroyView, so it lives
 * for the life of each view. The pager reference is cleared afterward, so a late broadcast does
 * nothing.
 */
package com.welrelio.huawei.ui.fragment.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrelio.huawei.R;
import com.welrelio.huawei.ui.core.adapter.pager.AboutPagerAdapter;
import com.welrelio.huawei.ui.core.views.ViewPagerLocked;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

public class AboutFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    public static final String ACTION_PAGER = "com.welrelio.huawei.about.pager";
    private AboutPagerAdapter adapter;
    private ViewPagerLocked pager;
    private int currentPosition;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress(false);
    }

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);

        pager = (ViewPagerLocked) v.findViewById(R.id.pager);
        adapter = new AboutPagerAdapter(getChildFragmentManager());
        pager.setOnPageChangeListener(this);
        pager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // destroyed while swiping.
        pager.setOffscreenPageLimit(4);

        PagerTabStrip pagerTabStrip = (PagerTabStrip) v.findViewById(R.id.titles);
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.h_catalog_tab_background));
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColorResource(R.color.h_catalog_tab_select);
        pagerTabStrip.setTextColor(getResources().getColor(R.color.h_catalog_tab_text));
        pagerTabStrip.setEnabled(false);

        if (savedInstanceState != null) {
            // Without saved state the field keeps its previous value, so a view recreated while
            // the fragment instance survives returns to the last selected page.
            currentPosition = savedInstanceState.getInt("currentPosition", 0);
        }
        // The force variant moves the pager regardless of its lock flag.
        pager.setCurrentItemForce(currentPosition);
        // Handing the strip to the pager lets a lock slide the tabs out of view.
        pager.setTitles(pagerTabStrip);

        IntentFilter filter = new IntentFilter(ACTION_PAGER);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pagerReceiver, filter);

        return v;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pagerReceiver);

        pager = null;
        super.onDestroyView();
    }

    private BroadcastReceiver pagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra "locked" set to true disables paging and hides the tabs; a missing extra or
            // a null intent unlocks.
            boolean lock = intent != null && intent.getBooleanExtra("locked", false);
            if (pager != null){
                pager.setPagingEnabled(!lock);
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key matches the one read back in onCreateView.
        outState.putInt("currentPosition", currentPosition);
        super.onSaveInstanceState(outState);
    }
}
