/*
 * Lists FAQ entries from a cursor, each row showing only the title column, and paints a gray
 * background behind the row whose _id equals the selected value. The view holder built in newView
 * is read back in bindView. getFAQModel repositions the adapter's cursor to build a parcelable
 * model from the _id, title, question and shareText columns.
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
import com.welrelio.huawei.core.models.FAQModelParcelable;

public class FAQAdapter extends CursorAdapter {
    private final LayoutInflater inflater;
    private long selected;

    public long getSelected() {
        return selected;
    }

    public void setSelected(long selected) {
        this.selected = selected;
        // Rebinding the visible rows is what moves the highlight. Storing the id alone would leave
        // the old backgrounds in place.
        notifyDataSetChanged();
    }


    public FAQAdapter(Context context, Cursor c, LayoutInflater inflater) {
        // Automatic requery is off, so the list changes only when a new cursor is swapped in.
        super(context, c, false);
        this.inflater = inflater;
    }

    public FAQModelParcelable getFAQModel(int position) {
        final Cursor cursor = getCursor();
        // A null cursor, a closed cursor or a position that moveToPosition rejects all give null
        // instead of a model.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            FAQModelParcelable model = new FAQModelParcelable(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("question")), null, null,
                    cursor.getString(cursor.getColumnIndex("shareText")));
            return model;
        }
        return null;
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
        // This runs on every bind, so a recycled row always ends up either gray or transparent and
        // never keeps its previous background.
        view.setBackgroundResource(this.selected == cursor.getLong(cursor.getColumnIndex("_id")) ? R.color.h_item_image_background_gray : R.color.h_item_image_background_transparent);
    }

    private static class ViewHolder {
        TextView text;
    }
}
