package com.welrelio.huawei.ui.core.adapter.device;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.models.SpecificationExtendModel;
import com.welrelio.models.enums.TypeValueEnum;

import java.util.List;

/** The flat list LoaderSpecification builds: each specification is a header row (type 0) followed
 * by its property rows (type 1) showing title and value. Rows are display only.
 */
public class SpecificationAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PROPERTY = 1;

    private final LayoutInflater inflater;
    /**
     * Null means no rows; LoaderSpecification delivers null for a device without specifications.
     */
    private List<SpecificationExtendModel> models;

    public SpecificationAdapter(List<SpecificationExtendModel> models, LayoutInflater inflater) {
        this.models = models;
        this.inflater = inflater;
    }

    public void setModels(List<SpecificationExtendModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The model's own type is the row type: 0 for a header, 1 for a property.
     */
    @Override
    public int getItemViewType(int position) {
        return models.get(position).getType();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecificationExtendModel model = models.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (model.getType() == TYPE_PROPERTY) {
                convertView = inflater.inflate(R.layout.list_item_specification, parent, false);
                holder.value = (TextView) convertView.findViewById(R.id.item_value);
            } else {
                convertView = inflater.inflate(R.layout.list_item_specification_header, parent, false);
            }
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(model.getTitle());
        if (model.getType() == TYPE_PROPERTY) {
            holder.value.setText(formatValue(model));
        }
        return convertView;
    }

    /**
     * Formats a value as the filter drawer does: a BOOLEAN "true" reads "Есть" and anything else
     * "Нет"; other values get their unit after a space, so "128" with "GB" reads "128 GB".
     */
    private static String formatValue(SpecificationExtendModel model) {
        String value = model.getValue() != null ? model.getValue() : "";
        if (model.getValueEnum() == TypeValueEnum.BOOLEAN) {
            return value.equals("true") ? "Есть" : "Нет";
        }
        if (!TextUtils.isEmpty(model.getUnit())) {
            value += " " + model.getUnit();
        }
        return value;
    }

    private static class ViewHolder {
        TextView title;
        TextView value;
    }
}
