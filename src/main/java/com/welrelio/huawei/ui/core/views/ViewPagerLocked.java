/*
 * A ViewPager whose paging can be switched off. While disabled it ignores touches and smooth item
 * changes, and it slides an attached title view up out of sight.
 */
package com.welrelio.huawei.ui.core.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerLocked extends ViewPager{
    private boolean enabled = true;
    private View titles;

    public ViewPagerLocked(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets touches pass to other views instead of turning
        // pages.
        boolean use = false;
        if (enabled){
            use = super.onTouchEvent(event);
        }
        return use;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean use = false;
        if (enabled){
            use = super.onInterceptTouchEvent(event);
        }
        return use;
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
        if (titles != null){
            // Locking moves the titles up by their own height; unlocking restores offset 0.
            titles.animate().translationY(enabled ? 0 : -titles.getHeight());
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (enabled){
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Jumps without smooth scrolling still go through while paging is locked.
        if (enabled || !smoothScroll){
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void setCurrentItemForce(int item){
        // Calls the base single-argument setter directly, which skips the enabled check.
        super.setCurrentItem(item);
    }

    public void setTitles(View titles){
        this.titles = titles;
        Log.i("TEST", "title = "+this.titles);
    }
}
