package com.welrelio.huawei.ui.core.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrelio.huawei.ui.fragment.catalog.device.FaqPageFragment;
import com.welrelio.huawei.ui.fragment.catalog.device.FunctionPageFragment;
import com.welrelio.huawei.ui.fragment.catalog.device.GalleryPageFragment;
import com.welrelio.huawei.ui.fragment.catalog.device.SpecificationPageFragment;

/** The implementation of {@link android.support.v4.app.FragmentPagerAdapter} which holds functions, specifications,
 *  gallery images and FAQ for selected device.
 */
public class DevicePagerAdapter extends FragmentPagerAdapter {
    private FunctionPageFragment functionPageFragment;
    private SpecificationPageFragment specificationPageFragment;
    private GalleryPageFragment galleryPageFragment;
    private FaqPageFragment faqPageFragment;

    /** Simple constructor.
     * @param fragmentManager Interface for interacting with {@link android.support.v4.app.Fragment}.
     * @param deviceId Selected device id in which will be returned information about device.
     * @param deviceName Name of selected device.
     */
    public DevicePagerAdapter(FragmentManager fragmentManager, long deviceId, String deviceName) {
        super(fragmentManager);

        // All four pages are built once for the given device; only the FAQ page also receives the
        // device name.
        functionPageFragment = FunctionPageFragment.newInstance(deviceId);
        galleryPageFragment = GalleryPageFragment.newInstance(deviceId);
        faqPageFragment = FaqPageFragment.newInstance(deviceId, deviceName);
        specificationPageFragment = SpecificationPageFragment.newInstance(deviceId);

    }

    @Override
    public Fragment getItem(int position) {
        // Tab order is functions, specifications, gallery, FAQ, and any position outside 0..3
        // shows the FAQ page.
        switch (position)
        {
            case 0:
                return functionPageFragment;
            case 1:
                return specificationPageFragment;
            case 2:
                return galleryPageFragment;
            case 3:
            default:
                return faqPageFragment;
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as getItem, so both switches must change together.
        switch (position)
        {
            case 0:
                return "Функции";
            case 1:
                return "Характеристики";
            case 2:
                return "Галерея";
            case 3:
            default:
                return "FAQ";
        }
    }
}
