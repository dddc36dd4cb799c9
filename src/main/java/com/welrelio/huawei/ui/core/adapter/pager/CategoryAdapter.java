package com.welrelio.huawei.ui.core.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrelio.huawei.core.models.CategoryPageItemModel;
import com.welrelio.huawei.ui.fragment.catalog.PageCatalogFragment;

import java.util.List;

/** Adapter for {@link android.support.v4.view.ViewPager} which holds {@link com.welrelio.huawei.ui.fragment.catalog.PageCatalogFragment}.
 */
public class CategoryAdapter extends FragmentPagerAdapter {

    /**
     * Stays null until swapData is called, and the list is kept by reference.
     */
    private List<CategoryPageItemModel> data;

    /** Simple constructor.
     * @param fragmentManager Interface for interacting with {@link android.support.v4.app.Fragment}.
     */
    public CategoryAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    /** Bridge for getting tab id
     * @param position number of tab which id is needed
     * @return id of tab if it exist and -1 in other cases
     */
    public long getPageId(int position)
    {
        // For example, with three pages, position 3 returns -1, as does any position before data
        // is set.
        return data != null && data.size() > position ? data.get(position).getId() : -1;
    }

    @Override
    public Fragment getItem(int position) {
        // Requires data to be set and the position to be in range.
        return PageCatalogFragment.newInstance( data.get(position).getId() );
    }

    @Override
    public int getCount() {
        // Null data means no pages, so the pager requests no items before the first swapData.
        return data != null ? data.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }

    /** Swap old data by new dataset.
     * @param newData dataset of {@link com.welrelio.huawei.ui.fragment.catalog.PageCatalogFragment}
     */
    public void swapData(List<CategoryPageItemModel> newData)
    {
        data = newData;
        // Tells the pager that count, titles and pages may have changed.
        notifyDataSetChanged();
    }

}
