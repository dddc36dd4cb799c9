/*
 * Binds rows of a Cursor holding device entries to list_item_device views, showing title,
 * description, a preview image and a ribbon flag. newView inflates a row once and caches its child
 * views in a ViewHolder tag. bindView then fills that holder from the cursor's current row each
 * time the row is shown. getNameByPosition reads the title straight from the adapter's cursor for
 * a given list position.
 */
package com.welrelio.huawei.ui.core.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PageCategoryAdapter extends CursorAdapter {

    private final LayoutInflater inflater;

    /**
     * Passing false turns off auto-requery, so the cursor changes only when the caller swaps or
     * changes it.
     */
    public PageCategoryAdapter(Context context, Cursor c) {
        super(context, c, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_device, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.description = (TextView) v.findViewById(R.id.item_description);
        holder.title = (TextView) v.findViewById(R.id.item_title);
        holder.icon = (ImageView) v.findViewById(R.id.item_icon);
        holder.iconFlag = (ImageView) v.findViewById(R.id.item_flag);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int nameColumnID = cursor.getColumnIndex("title");
        int descriptionColumnID = cursor.getColumnIndex("description");
        int flagColumnID = cursor.getColumnIndex("is_hot_new");

        String title = cursor.getString(nameColumnID);
        String description = cursor.getString(descriptionColumnID);
        int flag = cursor.getInt(flagColumnID);
        // The is_hot_new value picks the ribbon: 1 shows the new ribbon, 10 or 11 the hot ribbon,
        // and 0 hides it. Any other value leaves the flag as the last bind of this recycled view
        // set it.
        switch (flag) {
            case 1:
                holder.iconFlag.setVisibility(View.VISIBLE);
                holder.iconFlag.setImageResource(R.drawable.flag_new_ribbon);
                break;
            case 10:
            case 11:
                holder.iconFlag.setImageResource(R.drawable.flag_hot_ribbon);
                holder.iconFlag.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.iconFlag.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        holder.title.setText(title);
        holder.description.setText(description);
        String icon = cursor.getString(cursor.getColumnIndex("preview"));
        // A null or empty preview falls back to the launcher icon; without this branch a recycled
        // row would keep the previous row's image.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * Moves the shared cursor to the position and returns that row's title. It returns null when
     * the cursor is missing, closed or cannot reach the position.
     */
    public String getNameByPosition(int position) {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndex("title"));
    }

    private class ViewHolder {
        TextView title;
        TextView description;
        ImageView icon;
        ImageView iconFlag;
    }
}
