/*
 * Shows job titles from a cursor in the same single-text row layout the FAQ list uses, and
 * highlights the row whose _id matches the selected value. Unlike the FAQ and news adapters, it
 * has no model lookup by position.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.welrelio.huawei.R;

public class JobAdapter extends CursorAdapter {
    private final LayoutInflater inflater;
    private long selected;

    public JobAdapter(Context context, Cursor c, LayoutInflater inflater) {
        // Automatic requery is off, so new data must arrive as a new cursor.
        super(context, c, false);
        this.inflater = inflater;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = this.inflater.inflate(R.layout.list_item_faq, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) v.findViewById(R.id.item_text);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(cursor.getString(cursor.getColumnIndex("title")));
        view.setBackgroundResource(this.selected == cursor.getLong(cursor.getColumnIndex("_id")) ? R.color.h_item_image_background_gray : R.color.h_item_image_background_transparent);
    }

    public long getSelected() {
        return selected;
    }

    public void setSelected(long selected) {
        this.selected = selected;
        // The rebind applies the new highlight and turns every row with a different _id
        // transparent.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView text;
    }
}
