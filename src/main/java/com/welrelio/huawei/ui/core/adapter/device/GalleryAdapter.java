package com.welrelio.huawei.ui.core.adapter.device;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.welrelio.huawei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** An implementation of {@link android.widget.CursorAdapter} which holds gallery images of device.
 */
public class GalleryAdapter extends CursorAdapter {

    private final LayoutInflater inflater;

    /** Simple constructor.
     * @param context A valid context
     * @param c The cursor from which to get the data. The cursor can be null, which indicates
     * no cursor.
     * @param inflater Random access to system layouts.
     */
    public GalleryAdapter(Context context, Cursor c, LayoutInflater inflater) {
        // False turns off auto-requery, so a new cursor must be swapped in to show changed data.
        super(context, c, false);

        this.inflater = inflater;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

        View v = inflater.inflate(R.layout.list_item_gallery, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView) v.findViewById(R.id.item_image);

        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // The cursor must provide an "image" column.
        String icon = cursor.getString(cursor.getColumnIndex("image"));

        // Too short values are not treated as image addresses
        if (icon != null && icon.length() > 20) {
            ImageLoader.getInstance().displayImage(icon, holder.icon);
        }
        else {
            // Recycled rows always get an image here, so a previous item's picture never stays on
            // a row with no usable address.
            holder.icon.setImageResource(R.drawable.ic_img_error_small);
        }
    }

    private class ViewHolder
    {

        ImageView icon;

    }
}
