/*
 * Binds a news cursor into rows with a formatted date, a title and a preview image, and gives a
 * gray background to the row whose _id equals the selected value. newView inflates the news row
 * and stores its views in a ViewHolder tag that bindView reuses. getNewsModel moves the adapter's
 * cursor to a position and copies the _id, title, preview, date, previewFull and shareText columns
 * into a NewsModelParcelable.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.UtilsFormat;
import com.welrelio.huawei.core.models.NewsModelParcelable;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    private long selected;

    public long getSelected() {
        return selected;
    }

    public void setSelected(long selected) {
        this.selected = selected;
        // Only the stored id changes here; the rebind redraws every visible row's background.
        notifyDataSetChanged();
    }

    public NewsAdapter(Context context, Cursor c, LayoutInflater inflater) {
        // The false flag disables automatic requery, so the data changes only when a new cursor is
        // swapped in.
        super(context, c, false);
        this.inflater = inflater;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = this.inflater.inflate(R.layout.list_item_news, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.date = (TextView) v.findViewById(R.id.item_date);
        holder.title = (TextView) v.findViewById(R.id.item_title);
        holder.icon = (ImageView) v.findViewById(R.id.item_icon);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The date column holds a long, which the shared DATE_FORMAT renders as text.
        holder.date.setText(UtilsFormat.DATE_FORMAT.format(cursor.getLong(cursor.getColumnIndex("date"))));
        holder.title.setText(cursor.getString(cursor.getColumnIndex("title")));
        final String icon = cursor.getString(cursor.getColumnIndex("preview"));

        // Rows without a preview get the fixed logo, which also overwrites an image left on a
        // recycled row. Otherwise the shared ImageLoader singleton, which must have been
        // configured beforehand, loads the URL into the view.
        if (TextUtils.isEmpty(icon)) {
            holder.icon.setImageResource(R.drawable.ic_main_logo_gr);
        } else {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(icon, holder.icon);
        }
        view.setBackgroundResource(this.selected == cursor.getLong(cursor.getColumnIndex("_id")) ? R.color.h_item_image_background_gray : R.color.h_item_image_background_transparent);
    }

    public NewsModelParcelable getNewsModel(int position) {
        final Cursor cursor = getCursor();
        // A null cursor, a closed cursor or a position that moveToPosition rejects all give null.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            NewsModelParcelable model = new NewsModelParcelable(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("preview")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    null,
                    cursor.getString(cursor.getColumnIndex("previewFull")),
                    cursor.getString(cursor.getColumnIndex("shareText")));
            return model;
        }
        return null;
    }

    private static class ViewHolder {
        TextView date;
        TextView title;
        ImageView icon;
    }

}
