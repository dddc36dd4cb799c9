/*
 * Binds cursor rows with title, text_body and image columns to list items that cannot be clicked.
 * newView inflates a row and stores its child views in a ViewHolder set as the view's tag.
 * bindView reads the three columns of the current row. It hides each part whose value is null or
 * empty, and otherwise shows and fills it, with the image loaded through the shared ImageLoader.
 */
package com.welrelio.huawei.ui.core.adapter.device;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelio.huawei.HuaweiApp;
import com.welrelio.huawei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** An implementation of {@link android.widget.CursorAdapter} which holds the title, body text and image of device functions.
 */
public class BodyDeviceFunctionAdapter extends CursorAdapter {

    private final LayoutInflater inflater;

    /** Simple constructor
     * @param context A valid context
     * @param c The cursor from which to get the data. The cursor can be null, which indicates
     * no cursor.
     * @param inflater Random access to system layouts.
     */
    public BodyDeviceFunctionAdapter(Context context, Cursor c, LayoutInflater inflater) {
        // Passing false turns off the automatic requery mode of CursorAdapter.
        super(context, c, false);

        this.inflater = inflater;

    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to the list.
        View v = inflater.inflate(R.layout.list_item_device_function_body, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.titleGroup = v.findViewById(R.id.item_group_title);
        holder.body = (TextView) v.findViewById(R.id.item_body);
        holder.title = (TextView) v.findViewById(R.id.item_title);
        holder.image = (ImageView) v.findViewById(R.id.item_image);

        // The tag lets bindView reach the child views of a recycled row without repeating
        // findViewById.
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        String title = cursor.getString(cursor.getColumnIndex("title"));
        String body = cursor.getString(cursor.getColumnIndex("text_body"));
        String image = cursor.getString(cursor.getColumnIndex("image"));


        // Each branch sets visibility both ways because a recycled row may keep the state of an
        // earlier cursor row. An empty title hides the whole title group, not just the text.
        if (TextUtils.isEmpty(title))
        {
            holder.titleGroup.setVisibility(View.GONE);
        }
        else
        {
            holder.titleGroup.setVisibility(View.VISIBLE);

            holder.title.setText(title);
        }

        if (TextUtils.isEmpty(body))
        {
            holder.body.setVisibility(View.GONE);
        }
        else
        {
            holder.body.setVisibility(View.VISIBLE);

            holder.body.setText(body);
        }

        if (TextUtils.isEmpty(image))
        {
            holder.image.setVisibility(View.GONE);
        }
        else
        {
            holder.image.setVisibility(View.VISIBLE);

            // The shared ImageLoader loads the image asynchronously with the app-wide body display
            // options.
            ImageLoader.getInstance().displayImage(image, holder.image, HuaweiApp.DISPLAY_OPTIONS_BODY);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes all rows non-clickable.
        return false;
    }

    /** ViewHolder of {@link BodyDeviceFunctionAdapter}
     */
    private static class ViewHolder
    {
        View titleGroup;
        TextView title, body;
        ImageView image;
    }
}
