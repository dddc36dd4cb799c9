/*
 * Shows company contact details from the local cache provider: address, working hours, a joined
 * list of phone numbers, and a route button that opens map directions. Two CursorLoaders with
 * distinct ids are restarted whenever the view is created. onLoadFinished dispatches on the loader
 * id to fill the matching views. Coordinates from the company row are kept in fields and read
 * later by the route button's click handler.
 */
package com.welrelio.huawei.ui.fragment.about;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

public class PageContactsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    private static final int ID_PHONES = 632;
    private static final int ID_COMPANY = 635;

    private TextView titleAddress;
    private TextView titlePhones;
    private TextView titleWork;
    private View btnRoute;

    private double lati;
    private double longi;

    public static PageContactsFragment newInstance() {
        return new PageContactsFragment();
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contacts_page, container, false);

        titleAddress = (TextView) v.findViewById(R.id.item_address);
        titleWork = (TextView) v.findViewById(R.id.item_work);
        titlePhones = (TextView) v.findViewById(R.id.item_phones);
        btnRoute =  v.findViewById(R.id.item_route);
        btnRoute.setOnClickListener(this);

        // Restarting rather than initializing reloads both queries each time the view is rebuilt,
        // so the new text views are filled from fresh cursors.
        getLoaderManager().restartLoader(ID_COMPANY, null, this);
        getLoaderManager().restartLoader(ID_PHONES, null, this);

        return v;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // A null projection, selection and sort order asks the provider for all columns and rows;
        // an unknown id returns null.
        CursorLoader loader = null;
        switch (id){
            case ID_COMPANY:
                loader = new CursorLoader(getActivity(), CacheContentProvider.URI_COMPANY,
                        null, null , null, null);
                break;
            case ID_PHONES:
                loader = new CursorLoader(getActivity(), CacheContentProvider.URI_COMPANY_PHONE,
                        null, null , null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or already closed cursor leaves the views unchanged.
        if (cursor != null && !cursor.isClosed()){
            switch (loader.getId()){
                case ID_COMPANY:
                    // Only the first company row is used; an empty cursor leaves the text and
                    // coordinates as they were.
                    if (cursor.moveToFirst()){
                        titleWork.setText(cursor.getString(cursor.getColumnIndex("work_time")));
                        titleAddress.setText(cursor.getString(cursor.getColumnIndex("location_title")));
                        longi = cursor.getDouble(cursor.getColumnIndex("log"));
                        lati = cursor.getDouble(cursor.getColumnIndex("lan"));
                        // The button is shown only when both values are below 500; for example
                        // 55.7 and 37.6 show it, while 999 in either hides it.
                        btnRoute.setVisibility(longi < 500 && lati < 500 ? View.VISIBLE : View.GONE);
                    }
                    break;
                case ID_PHONES:
                    // firstRow puts a newline between entries but not before the first. Rows (A,
                    // 111) and (B, 222) produce "(A) 111" and "(B) 222" on two lines, and an empty
                    // cursor sets empty text.
                    boolean firstRow = true;
                    StringBuilder builder = new StringBuilder();
                    if (cursor.moveToFirst()){
                        do {
                            if (firstRow){
                                firstRow = false;
                            } else {
                                builder.append("\n");
                            }
                            builder.append("(")
                                    .append(cursor.getString(cursor.getColumnIndex("operator")))
                                    .append(") ")
                                    .append(cursor.getString(cursor.getColumnIndex("phone")));
                        }while (cursor.moveToNext());
                    }
                    titlePhones.setText(builder.toString());
                    break;

            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onClick(View v) {
        // Builds a map directions URL from the stored latitude and longitude, which are both 0.0
        // before the company row loads. Any exception, including having no app to handle the
        // intent, is only printed.
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr="+lati+","+longi+"(Huawei)"));
            startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }


    }
}
