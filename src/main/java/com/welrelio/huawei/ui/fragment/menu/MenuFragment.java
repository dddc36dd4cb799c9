/*
 * Shows the side menu as a list of fixed sections and forwards clicks to the host activity, which
 * must implement OnMenuItemClickListener. The fragment tracks the selected row in position, saves
 * it across recreation and, on a fresh start, opens the first section after the login row. The
 * login row fires on every tap and carries the profile attached to its view tag. Other rows fire
 * only when they change the selection.
 */
package com.welrelio.huawei.ui.fragment.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.models.MenuItemModel;
import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;
import com.welrelio.huawei.ui.core.adapter.MenuAdapter;
import com.welrelio.huawei.ui.core.listeners.OnMenuItemClickListener;
import com.welrelio.huawei.ui.fragment.base.BaseFragmentList;

public class MenuFragment extends BaseFragmentList {

    /**
     * Menu entries in display order. Index 0 is the login entry with no icons (0 for both
     * drawables), so position 0 means the login row throughout this class.
     */
    private static final MenuItemModel[] MODELS = new MenuItemModel[]{
            new MenuItemModel(R.string.menu_title_section_login, 0, 0),
            new MenuItemModel(R.string.menu_title_section_campaign, R.drawable.ic_menu_tag, R.drawable.ic_menu_tag_active),
            new MenuItemModel(R.string.menu_title_section_catalog, R.drawable.ic_menu_catalog, R.drawable.ic_menu_catalog_active),
            new MenuItemModel(R.string.menu_title_section_news, R.drawable.ic_menu_news, R.drawable.ic_menu_news_active),
            new MenuItemModel(R.string.menu_title_section_company, R.drawable.ic_menu_about, R.drawable.ic_menu_about_active),
            new MenuItemModel(R.string.menu_title_section_service, R.drawable.ic_menu_service, R.drawable.ic_menu_service_active),
            new MenuItemModel(R.string.menu_title_section_support, R.drawable.ic_menu_support, R.drawable.ic_menu_support_active),
            new MenuItemModel(R.string.menu_title_section_settings, R.drawable.ic_menu_setting, R.drawable.ic_menu_setting_active),
    };
    private OnMenuItemClickListener listener;
    private MenuAdapter adapter;
    /**
     * Index of the selected row. The settings row is never stored here, so opening settings keeps
     * the previous section highlighted.
     */
    private int position = 0;

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement OnMenuItemClickListener;
        // the reference is cleared again in onDetach.
        listener = (OnMenuItemClickListener) activity;
    }

    @Override
    protected View onCreateViewList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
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
        adapter = new MenuAdapter(MODELS, inflater, getActivity());
        return adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation only the index is restored; no click is sent.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        } else {
            if (listener != null && adapter != null) {
                try {
                    // On a fresh start the login row is skipped: position 0 becomes 1, so the
                    // campaign section is opened and highlighted first. Any exception from the
                    // listener or adapter is only logged.
                    if (position == 0) {
                        position++;
                    }
                    listener.onMenuItemClick((MenuItemModel) adapter.getItem(position));
                    adapter.setSelection(position);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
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
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The login row fires on every tap, even when already selected. The profile comes from the
        // view tag keyed by R.string.app_name; without a tag the model's profile is set to null.
        if (position == 0) {
            MenuItemModel model = (MenuItemModel) adapter.getItem(position);
            if (view.getTag(R.string.app_name) != null) {
                model.setProfile((CrmGetProfileResponse) view.getTag(R.string.app_name));
            } else {
                model.setProfile(null);
            }
            listener.onMenuItemClick(model);
        } else if (this.position != position) {
            if (listener != null) {
                MenuItemModel model = (MenuItemModel) adapter.getItem(position);
                listener.onMenuItemClick(model);
                if (model != null && model.getId() != R.string.menu_title_section_settings) {
                    adapter.setSelection(position);
                    this.position = position;
                }
            }
        } else {
            // Tapping the row that is already selected sends null to the listener.
            listener.onMenuItemClick(null);
        }
    }

    /**
     * Selects the row for the given id and stores the index the adapter returns as the new
     * position. For id 0, the entry at index 0 (the login row) also loses its profile.
     */
    public void updateItem(int id) {
        if (adapter != null) {
            position = adapter.setSelectionId(id);
        }
        if (id == 0 && adapter != null) {
            ((MenuItemModel) adapter.getItem(id)).setProfile(null);
        }
    }

    /**
     * Redraws the rows from the unchanged models; call only after onSetAdapter has created the
     * adapter.
     */
    public void resetAdapter() {
        adapter.notifyDataSetChanged();
    }
}
