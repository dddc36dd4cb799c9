/*
 * Shows one news item or campaign: a list header with the model's title, date and full preview
 * image, then body rows in a BodyDeviceFunctionAdapter. The model arrives in the arguments bundle
 * written by create and comes back from the saved state after re-creation. onSetAdapter starts
 * loader 731, onCreateLoader picks the body loader by the model's runtime class, and onUpdateForce
 * restarts it with force set. Row taps, the footer, the empty view, the context menu, fast scroll
 * and the options menu are all switched off.
 */
package com.welrelio.huawei.ui.fragment.news;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrelio.huawei.HuaweiApp;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.UtilsFormat;
import com.welrelio.huawei.core.loader.LoaderCampaignBody;
import com.welrelio.huawei.core.loader.LoaderNewsBody;
import com.welrelio.huawei.core.models.CampaignModelParcelable;
import com.welrelio.huawei.core.models.NewsModelParcelable;
import com.welrelio.huawei.ui.core.adapter.device.BodyDeviceFunctionAdapter;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;
import com.welrelio.models.base.BaseNewsModel;

/**
 * Detail of one news item or one campaign: title, date and full image in the list header, then
 * the body blocks. The body loader is chosen by the model's type (LoaderCampaignBody for a
 * campaign, LoaderNewsBody for a news item).
 */
public class NewsBodyFragment extends BaseFragmentList implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 731;

    /**
     * Set in onCreate, before any view is built; onAddHeader and onCreateLoader read it without a
     * null check.
     */
    private BaseNewsModel model;
    private BodyDeviceFunctionAdapter adapter;

    /**
     * The two overloads limit callers to the two parcelable model types while sharing create.
     */
    public static NewsBodyFragment newInstance(NewsModelParcelable model) {
        return create(model);
    }

    public static NewsBodyFragment newInstance(CampaignModelParcelable model) {
        return create(model);
    }

    /**
     * The model is stored under "model", the key onCreate reads when there is no saved state.
     */
    private static NewsBodyFragment create(Parcelable model) {
        NewsBodyFragment fragment = new NewsBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the arguments. Both hold the model under the same
        // key, so a restored fragment gets back the model it saved.
        model = (savedInstanceState != null ? savedInstanceState : getArguments()).getParcelable("model");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast throws ClassCastException if the model is not Parcelable; both factory methods
        // take Parcelable models.
        outState.putParcelable("model", (Parcelable) model);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_item, container, false);
    }

    @Override
    protected View onAddHeader(LayoutInflater inflater, ViewGroup container) {
        View header = inflater.inflate(R.layout.item_news_header, container, false);
        ((TextView) header.findViewById(R.id.item_title)).setText(model.getTitle());
        ((TextView) header.findViewById(R.id.item_date)).setText(UtilsFormat.DATE_FORMAT.format(model.getDate()));
        ImageView image = (ImageView) header.findViewById(R.id.item_image);
        // TextUtils.isEmpty is true for both null and "", so the image view is removed from the
        // layout instead of being handed to ImageLoader.
        if (TextUtils.isEmpty(model.getPreviewFull())) {
            image.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(model.getPreviewFull(), image, HuaweiApp.DISPLAY_OPTIONS_BODY);
        }
        return header;
    }

    @Override
    protected BaseAdapter onSetAdapter(LayoutInflater inflater) {
        // Starts with no cursor; body rows appear once onLoadFinished swaps one in.
        adapter = new BodyDeviceFunctionAdapter(getActivity(), null, inflater);
        loadData(false);
        return adapter;
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
    }

    private void loadData(boolean force) {
        showProgress(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", force);
        // initLoader reuses a running loader and its result; restartLoader replaces it so
        // onCreateLoader runs again with force true.
        if (force) getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        else getLoaderManager().initLoader(LOADER_ID, bundle, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A missing bundle or key means a normal load.
        boolean force = args != null && args.getBoolean("force", false);
        // Campaigns are recognised by runtime class. Any other model, a NewsModelParcelable
        // included, falls through to LoaderNewsBody, and both loaders are keyed by the model id.
        if (model instanceof CampaignModelParcelable) {
            return new LoaderCampaignBody(getActivity(), model.getId(), force);
        }
        return new LoaderNewsBody(getActivity(), model.getId(), force);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The null check covers a callback that arrives while no adapter has been built.
        if (adapter != null) adapter.swapCursor(data);
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) adapter.swapCursor(null);
        showProgress(false);
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return LOADER_ID;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Body rows are not clickable.
    }

    @Override
    protected View onAddFooter(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onAddEmptyView(View view) {
        return null;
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
    protected boolean isHasOptionsMenu() {
        return false;
    }
}
