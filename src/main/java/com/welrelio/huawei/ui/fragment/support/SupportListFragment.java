/*
 * Lists FAQ entries filtered by a search text and a tag, and reports the chosen entry to the host
 * activity through OnFAQItemClickListener. The query, tag and a pending row position are kept as
 * fields. setQuery, the action-bar SearchView, onSetAdapter and forced refresh all go through
 * loadData, which packs those fields into a bundle and restarts loader 65. onCreateLoader turns
 * the bundle into a LIKE selection for LoaderFAQ. onLoadFinished swaps the cursor in and then
 * opens and highlights the row at the pending position, if one was given.
 */
package com.welrelio.huawei.ui.fragment.support;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SearchView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.loader.LoaderFAQ;
import com.welrelio.huawei.core.models.FAQModelParcelable;
import com.welrelio.huawei.ui.core.adapter.FAQAdapter;
import com.welrelio.huawei.ui.core.listeners.OnFAQItemClickListener;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

/**
 * Shows the searchable list of FAQ entries.
 * Activities that contain this fragment must implement the
 * {@link OnFAQItemClickListener} interface
 * to handle interaction events.
 * Use the {@link SupportListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SupportListFragment extends BaseFragmentList
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 65;
    private FAQAdapter adapter;
    /**
     * An empty or null tag means no tag filter; onCreateLoader treats both the same way.
     */
    private String query = "", tag;
    /**
     * -1 means nothing should be opened after the next load; onLoadFinished consumes the value
     * once.
     */
    private int position = -1;

    protected OnFAQItemClickListener listener;

    public static SupportListFragment newInstance() {
        return new SupportListFragment();
    }

    public SupportListFragment() {
        // Required empty public constructor
    }
    /**
     * Assigned in onCreateOptionsMenu; onItemClick collapses it after a selection.
     */
    private MenuItem search;

    public String getQuery(){
        return query;
    }

    /**
     * A null query is stored as "", the tag may be null, and position names the row to open once
     * this reload finishes.
     */
    public void setQuery(String query, String tag, int position){
        this.query = query == null ? "" : query;
        this.tag = tag;
        this.position = position;
        loadData(false);
    }

    /**
     * Only stores the tag; it takes effect on the next loadData call.
     */
    public void setFAQTag(String FAQTag) {
        tag = FAQTag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement OnFAQItemClickListener.
        listener = (OnFAQItemClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, clicks and load callbacks after detach notify no one.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("tag", tag);
        outState.putString("query", query);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored values replace the defaults; the pending position is not saved, so it stays -1.
        if (savedInstanceState != null){
            tag = savedInstanceState.getString("tag");
            query = savedInstanceState.getString("query");
        }
        getActivity().getActionBar().setIcon(R.drawable.ic_main_logo);
    }

    @Override
    protected void onUpdateForce() {
        super.onUpdateForce();
        loadData(true);
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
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
    protected BaseAdapter onSetAdapter(LayoutInflater inflater) {
        adapter = new FAQAdapter(getActivity(), null, inflater);
        // The adapter starts without a cursor and loadData immediately requests the first result.
        loadData(false);
        return adapter;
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

    @Override
    protected boolean isHasOptionsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.support, menu);
        search = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Log.i("TEST", "query search = " + query);
                // Comparing with the current query avoids a reload when the view reports the same
                // text, for example "wifi" restored from saved state and then echoed back.
                queryUnchanged = query.equals(SupportListFragment.this.query);
                if (!queryUnchanged){
                    SupportListFragment.this.query = query;
                    loadData(false);
                }
                return true;
            }
        });
    }

    boolean queryUnchanged = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Besides notifying the activity, the click collapses the search view and highlights
            // the row by its id.
            listener.onFAQItemClick(adapter.getFAQModel(position));
            search.collapseActionView();
            adapter.setSelected(id);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Example: tag "wifi" and query "pin" give "(question LIKE ? OR tag LIKE ?) AND tag LIKE
        // ?" with "%pin%", "%pin%", "%wifi%". Only a tag gives one tag match, only a query matches
        // question or tag, and neither passes null selection and arguments. Values are bound as
        // arguments, but any % or _ the user types still acts as a LIKE wildcard.
        final String tag = bundle != null ? bundle.getString("tag") : null;
        final String query = bundle != null ? bundle.getString("query") : null;
        String selection = null;
        String[] arg = null;
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(query)) {
            arg = new String[]{"%" +query+ "%", "%" +query+ "%", "%" +tag+ "%"};
            selection = "(question LIKE ? OR tag LIKE ?) AND tag LIKE ?";
        }else
            if (!TextUtils.isEmpty(tag)) {
                arg = new String[]{"%" +tag+ "%"};
                selection = "tag LIKE ?";
            }else
                if (!TextUtils.isEmpty(query)){
                    arg = new String[]{"%" +query+ "%", "%" +query+ "%"};
                    selection = "question LIKE ? OR tag LIKE ?";
                }

        return new LoaderFAQ(getActivity(), selection, arg,
                bundle != null && bundle.getBoolean("force", false)
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (adapter != null) {
            adapter.swapCursor(cursor);
            try {
                // Posting runs the selection after the adapter change is handled on the UI thread;
                // if the view is already gone, getView() is null and the exception is caught.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Only a non-null model is opened and highlighted. position is -1
                            // unless setQuery supplied one, and only the next load uses it.
                            FAQModelParcelable model = adapter.getFAQModel(position);
                            // Reset before use so the same position is not reopened on later
                            // loads.
                            position = -1;
                            if (model != null) {
                                listener.onFAQItemClick(model);
                                adapter.setSelected(model.getId());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Progress is hidden even when no adapter exists yet.
        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        showProgress(false);
    }

    /**
     * Does nothing while detached. It always restarts the loader, since initLoader would keep an
     * existing loader and ignore the new filter bundle.
     */
    private void loadData(boolean force){
        if (getActivity() != null) {
            showProgress(true);
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            bundle.putString("tag", tag);
            bundle.putBoolean("force", force);
            getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        }
    }

    @Override
    protected int onSetIdLoaderReceiver() {
        return LOADER_ID;
    }

}
