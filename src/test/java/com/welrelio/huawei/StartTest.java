package com.welrelio.huawei;

import android.database.Cursor;
import android.widget.ListView;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsMenuAndCachesCompany() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView menu = (ListView) activity.findViewById(R.id.content_menu).findViewById(R.id.list);
        waitFor(() -> menu.getCount() == 8);
        waitFor(() -> {
            Cursor c = activity.getContentResolver().query(CacheContentProvider.URI_COMPANY, null, null, null, null);
            try { return c.getCount() == 1; } finally { c.close(); }
        });
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
