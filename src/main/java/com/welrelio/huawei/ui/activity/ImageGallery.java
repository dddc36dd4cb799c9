/*
 * Shows one device's images as full-screen pages that can be swiped. onCreate starts a LoaderImage
 * for the "idDevice" extra, and when its URL list arrives it is wrapped in an ImagePagerAdapter.
 * The pager then jumps to the "position" extra. Each page is an ImageView that the shared
 * ImageLoader fills with the body display options, and the pager removes it again when the page
 * leaves its range.
 */
package com.welrelio.huawei.ui.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrelio.huawei.HuaweiApp;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.loader.LoaderImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, swipeable gallery of one device's images. It opens on the image at the "position"
 * extra of the device given by "idDevice", in the gallery tab's order.
 */
public class ImageGallery extends Activity implements LoaderManager.LoaderCallbacks<ArrayList<String>> {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        pager = (ViewPager) findViewById(R.id.pager_gallery);
        // LoaderImage does not load on start by itself.
        getLoaderManager().initLoader(0, null, this).forceLoad();
    }

    /**
     * Only runs when loader 0 does not exist yet, so after recreation the same LoaderImage is
     * reused. A missing "idDevice" extra reads as 0.
     */
    @Override
    public Loader<ArrayList<String>> onCreateLoader(int id, Bundle args) {
        return new LoaderImage(this, getIntent().getLongExtra("idDevice", 0));
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<String>> loader, ArrayList<String> images) {
        // setCurrentItem has no effect without an adapter, so the adapter is set first. A missing
        // "position" extra opens the first image.
        pager.setAdapter(new ImagePagerAdapter(images));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<String>> loader) {
        // Drops the adapter so the pager no longer holds a list that the reset loader owned.
        pager.setAdapter(null);
    }

    private static class ImagePagerAdapter extends PagerAdapter {
        private final List<String> images;

        ImagePagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list from the loader gives an empty pager instead of a crash.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is the page key that isViewFromObject compares and destroyItem
            // removes.
            ImageView view = new ImageView(container.getContext());
            ImageLoader.getInstance().displayImage(images.get(position), view, HuaweiApp.DISPLAY_OPTIONS_BODY);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
