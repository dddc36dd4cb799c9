package com.welrelio.huawei.ui.core.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;

import com.welrelio.huawei.ui.core.adapter.device.BodyDeviceFunctionAdapter;

/**
 * Body list of SupportFragment, the blocks of an FAQ answer. They are the same title, text and
 * image blocks as a device's functions, so {@link BodyDeviceFunctionAdapter} does all the work.
 */
public class BodyFAQAdapter extends BodyDeviceFunctionAdapter {

    public BodyFAQAdapter(Context context, Cursor c, LayoutInflater inflater) {
        super(context, c, inflater);
    }
}
