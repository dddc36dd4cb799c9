/*
 * Builds the view of every list fragment in one place. The subclass inflates a layout holding an
 * AbsListView with id list, and onCreateView then adds the header, footer, empty view, adapter,
 * click and scroll listeners and optional pull-to-refresh through abstract hooks. The fragment
 * itself is the click and scroll listener, and the scroll callbacks do nothing here.
 * Pull-to-refresh calls onUpdateForce, and showProgress keeps the refresh spinner in step with the
 * progress view.
 */
package com.welrelio.huawei.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welrelio.huawei.R;

public abstract class BaseFragmentList extends  BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
    protected AbsListView list;
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = onCreateViewList(inflater, container, savedInstanceState);

        list = (AbsListView) v.findViewById(R.id.list);
        if (list == null)   {try {throw new Exception("not found layout R.id.list extend AbsListView");} catch (Exception e) {e.printStackTrace();}}

        // Headers and footers exist only on ListView. They are added before setAdapter, which
        // older ListView versions require, and they are passed as not selectable.
        if (list instanceof ListView) {

            View view = onAddHeader(inflater, list);
            if( view != null ) ((ListView) list).addHeaderView(view, null, false);

            view = onAddFooter(inflater, list);
            if( view != null ) ((ListView) list).addFooterView(view, null, false);

        }

        //view refresh
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {

            swipeRefreshLayout.setColorSchemeResources(R.color.h_item_progress_1, R.color.h_item_progress_2, R.color.h_item_progress_3, R.color.h_item_progress_4);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // onUpdateForce leads back to showProgress(true), and the spinner stops when a
                    // subclass calls showProgress(false).
                    swipeRefreshLayout.setRefreshing(true);
                    onUpdateForce();
                }
            });
        }

        // A view with id empty_item in the layout takes precedence; the subclass hook is asked
        // only when the layout has none.
        View viewEmpty = v.findViewById(R.id.empty_item);
        if( viewEmpty != null )
            list.setEmptyView(viewEmpty);
        else {
            viewEmpty = onAddEmptyView(v);
            if( viewEmpty != null )
                list.setEmptyView(viewEmpty);
        }
        // onSetAdapter runs here, during view creation, so subclasses may start loading from it.
        list.setAdapter(onSetAdapter(inflater));
        list.setOnItemClickListener(this);
        if (onSetHasContextMenu()) registerForContextMenu(list);

        list.setFastScrollEnabled(onSetFastScroll());
        list.setOnScrollListener(this);
        // Later replaced in onActivityCreated by the value of isHasOptionsMenu.
        setHasOptionsMenu(true);
        return v;
    }
    protected abstract View onAddFooter(LayoutInflater inflater, ViewGroup container);
    protected abstract View onAddHeader(LayoutInflater inflater, ViewGroup container);
    protected abstract View onAddEmptyView(View view);
    protected abstract BaseAdapter onSetAdapter(LayoutInflater inflater);
    protected abstract boolean onSetHasContextMenu();
    protected abstract boolean onSetFastScroll();
    protected abstract View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void showProgress(boolean show) {
        super.showProgress(show);
        // Keeps the pull-to-refresh spinner matching the progress state, so a finished load also
        // stops a refresh started by a swipe.
        if( swipeRefreshLayout != null )
            swipeRefreshLayout.setRefreshing(show);
    }
}
