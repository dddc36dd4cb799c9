/*
 * Hosts a tab strip and a ViewPager of device pages supplied by DevicePagerAdapter, built from the
 * id and name passed to newInstance. The fragment remembers which page is selected: onPageSelected
 * stores it in position, onSaveInstanceState writes it out, and onCreateView reads it back and
 * reopens that page after the pager is recreated.
 */
package com.welrelio.huawei.ui.fragment.catalog.device;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrelio.huawei.R;
import com.welrelio.huawei.ui.core.adapter.pager.DevicePagerAdapter;
import com.welrelio.huawei.ui.core.views.ViewPagerLocked;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

public class DeviceFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Index of the selected page; it starts at 0, so a fresh fragment opens the first tab, and
     * onPageSelected keeps it current.
     */
    private int position;
    private DevicePagerAdapter adapter;

    /**
     * The id and name go into the arguments Bundle rather than into fields, so the framework can
     * rebuild the fragment with them; onCreateView reads both keys back to build the adapter.
     */
    public static DeviceFragment newInstance(long id, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", id);
        bundle.putString("device_name", deviceName);

        DeviceFragment fragment = new DeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device, container, false);

        ViewPagerLocked pager = (ViewPagerLocked) v.findViewById(R.id.pager);

        DrawerLayout drawerLayout = (DrawerLayout)v.findViewById(R.id.drawer_layout_filter);

        Log.i("TEST","drawer="+drawerLayout);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new DevicePagerAdapter(getChildFragmentManager(), getArguments().getLong("device_id")
                ,getArguments().getString("device_name"));
        pager.setOnPageChangeListener(this);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // destroy and rebuild nearby pages.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);

        if(savedInstanceState != null){
            position = savedInstanceState.getInt("position");
        }

        // Runs after setAdapter because ViewPager ignores a current item set while it has no
        // adapter; with no saved state this selects page 0.
        pager.setCurrentItem(position);

        PagerTabStrip pagerTabStrip = (PagerTabStrip) v.findViewById(R.id.titles);
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.h_catalog_tab_background));
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColorResource(R.color.h_catalog_tab_select);
        pagerTabStrip.setTextColor(getResources().getColor(R.color.h_catalog_tab_text));
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
