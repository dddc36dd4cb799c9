/*
 * Drives an expandable filter list built from FilterGroupModel groups. User choices are written
 * back into those same model objects, and the whole group list goes to an OnFilterChangeListener
 * after each change. TOP and NEW groups render as a checkbox header. Other groups render as an
 * arrow header whose children are per-item checkboxes, except RANGE groups, which get one child
 * holding min and max spinners over the group's items. Each control carries its model in its tag
 * so the shared listeners know what to update, and binds detach listeners before setting state so
 * binding does not count as a user change.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.models.FilterGroupModel;
import com.welrelio.huawei.core.models.FilterItemModel;
import com.welrelio.models.enums.TypeValueEnum;

import java.util.ArrayList;

public class FilterAdapter extends BaseExpandableListAdapter {

    public interface OnFilterChangeListener {
        void onFilterChange(ArrayList<FilterGroupModel> groups);
    }

    private static final String formatFLOAT = "%.1f";
    private static final String formatINT = "%.0f";

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Stays null when the first constructor is used, so every callback checks it before notifying.
     */
    private OnFilterChangeListener listener;
    /**
     * The caller's list is kept as passed, so checkbox and spinner changes mutate the caller's
     * model objects directly.
     */
    private ArrayList<FilterGroupModel> groups;

    public FilterAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public FilterAdapter(Context context, OnFilterChangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replacing the list rebinds every row. Passing null empties the list, because getGroupCount
     * then returns 0.
     */
    public void setGroups(ArrayList<FilterGroupModel> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.groups != null ? this.groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // A null list or an out-of-range group gives 0 children. A RANGE group shows exactly one
        // child when it has items, however many.
        if (this.groups != null && this.groups.size() > groupPosition && this.groups.get(groupPosition).getItems() != null) {
            switch (this.groups.get(groupPosition).getType()) {
                case RANGE:
                    count = this.groups.get(groupPosition).getItems().isEmpty() ? 0 : 1;
                    break;
                default:
                    count = this.groups.get(groupPosition).getItems().size();
                    break;
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return this.groups.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getItems().get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * RANGE children are type 1 and use the range layout, and all others are type 0 and use the
     * checkbox layout, matching getChildView's branches. A recycled convertView therefore already
     * has the layout its branch expects.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int out = 0;
        switch (this.groups.get(groupPosition).getType()) {
            case RANGE:
                out = 1;
                break;

            default:
                out = 0;
                break;
        }
        return out;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * TOP and NEW groups are type 1 (checkbox header) and all others are type 0 (arrow header).
     * Keeping this in step with getGroupView lets recycled views be reused without checking their
     * layout.
     */
    @Override
    public int getGroupType(int groupPosition) {
        int out = 0;
        switch (this.groups.get(groupPosition).getType()) {
            case TOP:
            case NEW:
                out = 1;
                break;

            default:
                out = 0;
                break;
        }
        return out;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FilterGroupModel groupModel = this.groups.get(groupPosition);
        switch (groupModel.getType()) {
            case TOP:
            case NEW:
                if (convertView == null) convertView = this.inflater.inflate(R.layout.list_group_filter_check, parent, false);
                TextView title = (TextView) convertView.findViewById(R.id.item_title);
                title.setText(groupModel.getTitle());
                CheckBox box = (CheckBox) convertView.findViewById(R.id.item_check);
                // Clearing the listener first stops setChecked on a recycled box from firing
                // groupListener against the group that view showed before.
                box.setOnCheckedChangeListener(null);
                box.setChecked(groupModel.isChecked());
                // The tag tells the shared groupListener which group this box now belongs to.
                box.setTag(groupModel);
                box.setOnCheckedChangeListener(groupListener);
                break;

            default:
                if (convertView == null) convertView = this.inflater.inflate(R.layout.list_group_filter_main, parent, false);
                TextView mainTitle = (TextView) convertView.findViewById(R.id.item_title);
                mainTitle.setText(groupModel.getTitle());
                ImageView imageArrow = (ImageView) convertView.findViewById(R.id.item_arrow);
                // Collapsed groups show the open arrow and expanded groups the close arrow.
                imageArrow.setImageResource(isExpanded == false ? R.drawable.expander_open_holo_light : R.drawable.expander_close_holo_light);
                break;
        }

        return convertView;
    }

    /**
     * Changes the group's checked flag only when it differs, so repeated callbacks do not notify.
     * The listener always receives the full group list, not just the group that changed.
     */
    private CompoundButton.OnCheckedChangeListener groupListener = new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            FilterGroupModel model = (FilterGroupModel) buttonView.getTag();
            if (model != null) {
                if (model.isChecked() != isChecked) {
                    model.setChecked(isChecked);
                    if (listener != null) {
                        listener.onFilterChange(groups);
                    }
                }
            }
        }
    };


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FilterGroupModel groupModel = this.groups.get(groupPosition);
        FilterItemModel itemModel = this.groups.get(groupPosition).getItems().get(childPosition);
        switch (groupModel.getType()) {
            case RANGE:
                if (convertView == null)
                    convertView = this.inflater.inflate(R.layout.list_child_filter_range, parent, false);
                Spinner minValue = (Spinner) convertView.findViewById(R.id.item_min_range);
                Spinner maxValue = (Spinner) convertView.findViewById(R.id.item_max_range);
                // Each bind creates fresh adapters that list the group's items by their toString
                // text. Both spinners share one item list, so a min or max position indexes the
                // same items.
                minValue.setAdapter(new ArrayAdapter<FilterItemModel>(context, android.R.layout.simple_spinner_item, groupModel.getItems()));
                maxValue.setAdapter(new ArrayAdapter<FilterItemModel>(context, android.R.layout.simple_spinner_item, groupModel.getItems()));
                minValue.setTag(groupModel);
                maxValue.setTag(groupModel);
                // Listeners are removed while the stored min and max positions are restored, then
                // re-attached. The equality checks in minSelected and maxSelected also skip a
                // later callback that only repeats the stored position.
                minValue.setOnItemSelectedListener(null);
                maxValue.setOnItemSelectedListener(null);
                int posMax = groupModel.getMaxPosition();
                int posMin = groupModel.getMinPosition();
                minValue.setSelection(posMin);
                maxValue.setSelection(posMax);
                minValue.setOnItemSelectedListener(minSelected);
                maxValue.setOnItemSelectedListener(maxSelected);
                TextView itemUnit = (TextView) convertView.findViewById(R.id.item_unit);
                // The unit label is hidden when the group has no unit text.
                if (!TextUtils.isEmpty(groupModel.getUnit())) {
                    itemUnit.setVisibility(View.VISIBLE);
                    itemUnit.setText(groupModel.getUnit());
                } else {
                    itemUnit.setVisibility(View.GONE);
                }
                break;

            default:
                if (convertView == null)
                    convertView = this.inflater.inflate(R.layout.list_child_filter_check, parent, false);
                TextView title = (TextView) convertView.findViewById(R.id.item_title);
                String value = itemModel.getValue();
                // BOOLEAN groups show one fixed label when the value is exactly "true" and the
                // other label for anything else. Other groups append the unit after a space, so
                // value 16 with unit GB reads "16 GB".
                if (groupModel.getTypeValue() == TypeValueEnum.BOOLEAN) {
                    title.setText(value.equals("true") ? "Есть" : "Нет");
                } else {
                    if (!TextUtils.isEmpty(groupModel.getUnit())) {
                        value += " " + groupModel.getUnit();
                    }
                    title.setText(value);
                }

                CheckBox box = (CheckBox) convertView.findViewById(R.id.item_check);
                // Uses the same detach, set, tag and re-attach order as the group header, so
                // binding never reports a change.
                box.setOnCheckedChangeListener(null);
                box.setChecked(itemModel.isChecked());
                box.setTag(itemModel);
                box.setOnCheckedChangeListener(childListener);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as rows; interaction happens through the checkboxes and
        // spinners inside them.
        return false;
    }

    /**
     * Mirrors groupListener for item checkboxes: it flips the item's flag only on a real change,
     * then reports all groups.
     */
    private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            FilterItemModel model = (FilterItemModel) buttonView.getTag();
            if (model.isChecked() != isChecked) {
                model.setChecked(isChecked);
                if (listener != null) {
                    listener.onFilterChange(groups);
                }
            }
        }
    };

    /**
     * Stores the new max spinner index on the group found in the spinner's tag. Because equal
     * positions are skipped, the selection restored in getChildView does not report a change when
     * its callback arrives.
     */
    AdapterView.OnItemSelectedListener maxSelected = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
            FilterGroupModel groupModel = (FilterGroupModel) parent.getTag();
            if (groupModel != null) {
                if (groupModel.getMaxPosition() != position) {
                    groupModel.setMaxPos(position);
                    if (listener != null) {
                        listener.onFilterChange(groups);
                    }
                }
            }
        }

        public void onNothingSelected(android.widget.AdapterView<?> parent) {

        }
    };

    /**
     * Works the same way as maxSelected but for the min spinner, storing the index through
     * setMinPos.
     */
    AdapterView.OnItemSelectedListener minSelected = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
            FilterGroupModel groupModel = (FilterGroupModel) parent.getTag();
            if (groupModel != null) {
                if (groupModel.getMinPosition() != position) {
                    groupModel.setMinPos(position);
                    if (listener != null) {
                        listener.onFilterChange(groups);
                    }
                }
            }
        }

        public void onNothingSelected(android.widget.AdapterView<?> parent) {
            
        }
    };

}
