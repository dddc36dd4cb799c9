/*
 * Feeds a menu list from a MenuItemModel array, where position 0 is always the login row and every
 * later position is an icon-and-title item. The login row shows the stored profile's name, parsed
 * from JSON on each bind, and falls back to the model's title. Selection lives in the models'
 * select flags: setSelection and setSelectionId rewrite those flags across the array and rebind,
 * and getView colors each title from them.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.models.MenuItemModel;
import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;

public class MenuAdapter extends BaseAdapter {

    private final static int TYPE_MENU_ITEM = 1;
    private final static int TYPE_MENU_LOGIN = 2;
    /**
     * A count of 3 keeps the type values 1 and 2 inside the range from 0 to count minus 1 that the
     * list accepts.
     */
    private final static int TYPES_COUNT = 3;
    private final static int TYPE_MENU_PROFILE = 3;
    private final LayoutInflater inflater;
    /**
     * getCount turns null into an empty list, but setSelection and setSelectionId need it to be
     * non-null.
     */
    private MenuItemModel[] models;

    private final int colorMain;
    private final int colorWhite;
    private final int colorSelect;
    private Context mContext;

    public MenuAdapter(MenuItemModel[] models, LayoutInflater inflater, Context context) {
        this.models = models;
        this.inflater = inflater;
        // The colors are resolved once here, at construction.
        colorMain = context.getResources().getColor(R.color.h_main_text_black);
        colorSelect = context.getResources().getColor(R.color.h_main_text_red);
        colorWhite = context.getResources().getColor(R.color.h_catalog_tab_background);
        mContext = context;
    }

    public void setModels(MenuItemModel[] models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (this.models != null) ? this.models.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.models != null && this.models.length > position) ? this.models[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions give -1; otherwise the id is the model's title value.
        return (this.models != null && this.models.length > position) ? this.models[position].getTitle() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each branch creates a holder only for a fresh view. Recycled views already carry a
        // holder of their own type, because getItemViewType keeps login and menu rows apart.
        switch (getItemViewType(position)) {
            case TYPE_MENU_ITEM:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.list_item_menu, parent, false);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
                    holder.title = (TextView) convertView.findViewById(R.id.item_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.title.setTextColor(models[position].isSelect() ? colorSelect : colorMain);
                holder.title.setText(models[position].getTitle());
                holder.icon.setImageResource(models[position].getIcon());
                break;
            case TYPE_MENU_LOGIN:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.list_item_menu_login, parent, false);
                    holder = new ViewHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.item_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.title.setTextColor(models[position].isSelect() ? colorWhite : colorWhite);
                String profileJson = Utils.getProfile(mContext);
                // Gson returns null for a null or empty string, which takes the fallback branch,
                // as does a response that has no profile.
                CrmGetProfileResponse profile = new Gson().fromJson(profileJson, CrmGetProfileResponse.class);
                if (profile != null && profile.getProfile() != null) {
                    holder.title.setText(profile.getProfile().getFirstName() + " " + profile.getProfile().getSurname());
                    // The parsed profile is attached under the app_name key so code holding the
                    // row can read it. Clearing that key in the fallback stops a recycled row from
                    // keeping an earlier profile.
                    convertView.setTag(R.string.app_name, profile);
                } else {
                    holder.title.setText(models[position].getTitle());
                    convertView.setTag(R.string.app_name, null);
                }
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    /**
     * Clears every flag before setting one, so exactly one item ends up selected. A position
     * outside the array throws ArrayIndexOutOfBoundsException after the flags have already been
     * cleared.
     */
    public void setSelection(int position) {
        for (MenuItemModel model : this.models) {
            model.setSelect(false);
        }
        this.models[position].setSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Selects each model whose id matches and returns the last matching index; with no match, all
     * flags are cleared and 0 is returned. For example, with ids 4, 8, 15, id 8 gives position 1,
     * and id 9 gives 0 with nothing selected.
     */
    public int setSelectionId(int id) {
        int position = 0;
        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i].getId() == id) {
                this.models[i].setSelect(true);
                position = i;
            } else {
                this.models[i].setSelect(false);
            }
        }
        notifyDataSetChanged();
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPES_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_MENU_LOGIN;
            default:
                return TYPE_MENU_ITEM;
        }

    }
}
