/*
 * Supplies a fixed two-page pager: page 0 holds the about fragment and page 1 the jobs fragment,
 * each with a hard-coded tab title.
 */
package com.welrelio.huawei.ui.core.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrelio.huawei.ui.fragment.about.PageAboutFragment;
import com.welrelio.huawei.ui.fragment.about.PageJobsFragment;

/** The implementation of {@link android.support.v4.app.FragmentPagerAdapter} which holds information about jobs and
 *  Huawei company.
 */
public class AboutPagerAdapter extends FragmentPagerAdapter {

    private PageAboutFragment aboutFragment;
    private PageJobsFragment carreersFragment;

    /** Simple constructor.
     * @param fragmentManager Interface for interacting with {@link android.support.v4.app.Fragment}.
     */
    public AboutPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        // Both fragments are created once here, so getItem returns the same instances on every
        // call.
        aboutFragment = PageAboutFragment.newInstance();
        carreersFragment = PageJobsFragment.newInstance();

    }

    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            // Default falls through to case 0, so any position other than 1 yields the about page;
            // getPageTitle follows the same rule.
            default:
            case 0:
                return aboutFragment;
            case 1:
                return carreersFragment;
        }
    }

    @Override
    public int getCount() {
        // Must match the pages handled by getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position)
        {
            default:
            case 0:
                return "Huawei";
            case 1:
                return "Карьера";
        }
    }
}
