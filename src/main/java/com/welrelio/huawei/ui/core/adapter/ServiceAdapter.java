/*
 * Lists service entries in list_item_service rows, showing name, location, working times and
 * phones. The row whose id equals selected gets a gray background. Each row's icon carries its
 * current model as a tag, and clicking the icon passes that model to the OnServiceClickListener
 * given at construction.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.models.ServiceModelParcelable;

import java.util.List;

public class ServiceAdapter extends BaseAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final OnServiceClickListener listener;
    private List<ServiceModelParcelable> models;
    /**
     * Id of the highlighted service; it is 0 until setSelected is called.
     */
    private long selected;

    public ServiceAdapter(LayoutInflater inflater, OnServiceClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public long getSelected() {
        return selected;
    }

    public void setSelected(long selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public List<ServiceModelParcelable> getModels() {
        return models;
    }

    public void setModels(List<ServiceModelParcelable> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (models == null || models.size() <= position) ? null : models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when there is no list or the position is past its end.
        return (models == null || models.size() <= position) ? -1 : models.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The click listener is attached once, when a row is inflated; recycled rows reuse it
        // along with the cached ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_service, parent, false);
            holder = new ViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.work = (TextView) convertView.findViewById(R.id.item_work);
            holder.phone = (TextView) convertView.findViewById(R.id.item_phones);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.icon.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.address.setText(models.get(position).getLocationName());
        holder.title.setText(models.get(position).getName());
        holder.work.setText(models.get(position).getTimes());
        holder.phone.setText(models.get(position).getPhonesText());
        // The tag is reset on every bind, so a recycled icon reports the model now shown in its
        // row, not the one it was created for.
        holder.icon.setTag(models.get(position));

        // Both branches set a background, so a recycled row never keeps the highlight of a
        // previous position.
        convertView.setBackgroundResource(selected == models.get(position).getId() ? R.color.h_item_image_background_gray : R.color.h_item_image_background_transparent);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the icon has no tag or no listener was given.
        ServiceModelParcelable model = (ServiceModelParcelable) v.getTag();
        if (model != null && listener != null) {
            listener.onServiceClick(model);
        }
    }

    /**
     * Receives the model of the row whose icon was tapped.
     */
    public interface OnServiceClickListener {
        public void onServiceClick(ServiceModelParcelable model);
    }

    private class ViewHolder {
        TextView title;
        TextView address;
        TextView work;
        TextView phone;
        ImageView icon;
    }
}
