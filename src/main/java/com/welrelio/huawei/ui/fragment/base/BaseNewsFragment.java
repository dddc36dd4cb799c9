/*
 * List fragment base that passes item clicks to its host activity through OnNewsItemClickListener.
 * It turns off options and context menus, fast scroll, header, footer and the fallback empty view;
 * subclasses still supply the layout, adapter and click handling.
 */
package com.welrelio.huawei.ui.fragment.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrelio.huawei.ui.core.listeners.OnNewsItemClickListener;

public abstract class BaseNewsFragment extends BaseFragmentList {

    protected OnNewsItemClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener, or this cast throws ClassCastException;
        // the reference is cleared again in onDetach.
        listener = (OnNewsItemClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    protected boolean isHasOptionsMenu() {
        return false;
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
    protected View onAddFooter(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onAddHeader(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onAddEmptyView(View view) {
        return null;
    }

}
