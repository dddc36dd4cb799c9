/*
 * Shows a list of DeviceSimpleModel entries in list_item_device rows and narrows them with a
 * filter driven by a JSON array of filter groups. Two lists are kept: modelsFull is the source the
 * filter reads, and models is what getCount and getView display. setModels assigns both, the
 * filter's publishResults replaces models, and resetFilter copies modelsFull back. Rows are
 * inflated once by newView and refilled by bindView on each getView, and the row whose id equals
 * selection gets the pressed card background.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.models.DevicePropertyModel;
import com.welrelio.huawei.core.models.DeviceSimpleModel;
import com.welrelio.huawei.core.models.FilterGroupModel;
import com.welrelio.huawei.core.models.FilterItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageCategoryModelAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    /**
     * The displayed list; it may be a filtered subset of modelsFull, and it is null before
     * setModels is called.
     */
    private List<DeviceSimpleModel> models;
    private List<DeviceSimpleModel> modelsFull;
    /**
     * Id of the highlighted row; it starts at 0, so a model with id 0 is highlighted until
     * setSelection is called.
     */
    private long selection;

    public PageCategoryModelAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void resetFilter() {
        models = modelsFull;
        notifyDataSetChanged();
    }

    // The constraint is a JSON array of FilterGroupModel
    private Filter filter = new Filter() {

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering and swaps the displayed list for the
            // filtered one.
            models = (ArrayList<DeviceSimpleModel>) results.values;
            notifyDataSetChanged();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs off the UI thread. A model is kept only when it passes every group in the
            // constraint, and the inner loop stops at the first group it fails. For example, with
            // a RANGE group and a checked TOP group, a hot model whose value lies outside the
            // range is dropped at the range check and never reaches TOP.
            List<DeviceSimpleModel> filteredResults = new ArrayList<>();
            try {
                // A null modelsFull throws here, and the catch below handles it.
                List<DeviceSimpleModel> tmp = new ArrayList<>(modelsFull);
                Gson gson = new Gson();
                FilterGroupModel[] filterGroups = gson.fromJson(constraint.toString(), FilterGroupModel[].class);
                Log.i("TEST", "model = " + Arrays.toString(filterGroups));
                // A null or empty group array keeps every model.
                if (filterGroups == null || filterGroups.length == 0) {
                    filteredResults = tmp;
                } else {
                    for (DeviceSimpleModel model : tmp) {
                        boolean add = true;
                        for (FilterGroupModel filter : filterGroups) {
                            switch (filter.getType()) {
                                case CHECKBOX:
                                    if (!add || !hasPropertyValueCheck(filter, model)) {
                                        add = false;
                                    } else {
                                        add = true;
                                    }
                                    break;
                                case RANGE:
                                    if (!add || !hasPropertyValueRange(filter, model)) {
                                        add = false;
                                    } else {
                                        add = true;
                                    }
                                    break;
                                case TOP:
                                    // An unchecked TOP or NEW group sets no condition, so the
                                    // model stays in.
                                    if (!filter.isChecked()) {
                                        break;
                                    }
                                    if (!add || !model.isHot()) {
                                        add = false;
                                    } else {
                                        add = true;
                                    }
                                    break;
                                case NEW:
                                    if (!filter.isChecked()) {
                                        break;
                                    }
                                    if (!add || !model.isNewDevice()) {
                                        add = false;
                                    } else {
                                        add = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (!add) {
                                Log.d("FILTER NO ADDED", " " + filter.getId());
                                break;
                            }
                        }
                        if (add) {
                            filteredResults.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as malformed JSON or a null constraint, returns the unfiltered
                // list instead of an empty one.
                e.printStackTrace();
                filteredResults = modelsFull;
            }
            FilterResults results = new FilterResults();
            results.values = filteredResults;
            return results;
        }
    };

    /**
     * Passes when the model has no property matching the group's id. The first matching property
     * decides: its value is parsed as a float and must lie between the group's min and max
     * inclusive. With min 2 and max 4, a value "4" passes and "4.5" fails. A value that does not
     * parse fails.
     */
    private boolean hasPropertyValueRange(FilterGroupModel filter, DeviceSimpleModel model) {
        boolean result = true;
        if (model.getPropertyModels() != null && model.getPropertyModels().size() > 0) {
            for (DevicePropertyModel property : model.getPropertyModels()) {
                if (property.getIdFilter() == filter.getId()) {
                    try {
                        float value = Float.parseFloat(property.getValue());
                        Log.d("filtering", " value = " + value);
                        if (value >= filter.getMinValue() && value <= filter.getMaxValue()) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return result;
    }

    // Passes when no item of the group is checked, or when a matching property has a checked value
    private boolean hasPropertyValueCheck(FilterGroupModel filter, DeviceSimpleModel model) {
        // noneChecked ends true only if no item of the group is checked.
        boolean noneChecked = true;
        // The variable stays true only while every item seen so far is unchecked; after the first
        // checked item it stays false.
        for (FilterItemModel fItem : filter.getItems()) {
            if (noneChecked && !fItem.isChecked()) {
                noneChecked = true;
            } else {
                noneChecked = false;
            }
        }
        boolean result = true;
        if (!noneChecked) {
            result = false;
            // With at least one item checked, the model fails unless it has a property with the
            // group's id whose value equals the value of a checked item. Item A checked and item B
            // unchecked let a property value A pass but fail B, and a model with no such property
            // fails.
            if (model.getPropertyModels() != null && model.getPropertyModels().size() > 0) {
                for (DevicePropertyModel property : model.getPropertyModels()) {
                    if (property.getIdFilter() == filter.getId()) {
                        boolean check = false;
                        for (FilterItemModel fItem : filter.getItems()) {
                            if (fItem.isChecked()) {
                                check = true;
                                if (fItem.getValue().equals(property.getValue())) {
                                    return true;
                                }
                            }
                        }
                        if (!check) {
                            Log.i("TEST", "check =  false");
                            return true;
                        }
                    }
                }
            }
        }
        return result;
    }

    public List<DeviceSimpleModel> getModels() {
        return models;
    }

    /**
     * Uses one list as both display and filter source, which drops any active filter result.
     */
    public void setModels(List<DeviceSimpleModel> models) {
        this.models = models;
        this.modelsFull = models;
        notifyDataSetChanged();
    }

    public List<DeviceSimpleModel> getFullModels() {
        return modelsFull;
    }

    /**
     * Lets the displayed list differ from the filter source; filtering and resetFilter start from
     * fullModel, not from models.
     */
    public void setModels(List<DeviceSimpleModel> models, List<DeviceSimpleModel> fullModel) {
        this.models = models;
        this.modelsFull = fullModel;
        notifyDataSetChanged();
    }

    public View newView(LayoutInflater inflater, DeviceSimpleModel model, ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_device, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.description = (TextView) v.findViewById(R.id.item_description);
        holder.title = (TextView) v.findViewById(R.id.item_title);
        holder.icon = (ImageView) v.findViewById(R.id.item_icon);
        holder.iconFlag = (ImageView) v.findViewById(R.id.item_flag);
        holder.selector = v.findViewById(R.id.view_selector);
        v.setTag(holder);
        return v;
    }

    /**
     * When a model is both new and hot, only the new ribbon is shown.
     */
    public void bindView(View view, DeviceSimpleModel model) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (model.isHot() || model.isNewDevice()) {
            if (model.isNewDevice()) {
                holder.iconFlag.setVisibility(View.VISIBLE);
                holder.iconFlag.setImageResource(R.drawable.flag_new_ribbon);
            } else {
                holder.iconFlag.setImageResource(R.drawable.flag_hot_ribbon);
                holder.iconFlag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iconFlag.setVisibility(View.GONE);
        }
        holder.title.setText(model.getName());
        holder.description.setText(model.getDescription());
        // An empty preview shows the error image, so a reused row does not keep another model's
        // picture.
        if (!TextUtils.isEmpty(model.getPreview())) {
            ImageLoader.getInstance().displayImage(model.getPreview(), holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_img_error_small);
        }
        // This is evaluated on every bind, so setSelection and its notifyDataSetChanged move the
        // highlight to the new row.
        holder.selector.setBackgroundResource(model.getId() == selection ? R.drawable.card_catalog_selector_pressed
                : R.drawable.card_catalog_selector);
    }

    public String getNameByPosition(int position) {
        // Returns null when there is no list or the position is past its end.
        return (models == null || models.size() <= position) ? null : models.get(position).getName();
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // newView runs only for fresh rows; recycled rows keep their ViewHolder and are just
        // rebound.
        if (convertView == null) {
            convertView = newView(inflater, models.get(position), parent);
        }
        bindView(convertView, models.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public long getSelection() {
        return selection;
    }

    public void setSelection(long selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView title;
        TextView description;
        ImageView icon;
        ImageView iconFlag;
        View selector;
    }
}
