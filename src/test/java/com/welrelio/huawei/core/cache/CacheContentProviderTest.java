/*
 * Loads category 1 through UtilsLoader into the cache provider, then checks that each
 * specification row's sort equals the number of property rows linked to it. It then deletes device
 * 101 and checks that its functions, gallery and specifications are gone while device 102's
 * remain. Over the delete, the property rows fall from 18 to 12.
 */
package com.welrelio.huawei.core.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welrelio.huawei.AppTestBase;
import com.welrelio.huawei.core.loader.UtilsLoader;
import com.welrelio.huawei.core.server.enums.RequestStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.welrelio.huawei.core.cache.CacheContentProvider.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CacheContentProviderTest extends AppTestBase {

    /**
     * Queries with a raw selection string and closes the cursor even if getCount throws.
     */
    private static int count(Uri uri, String selection) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void batchLinksPropertiesAndDeviceDeleteClearsChildren() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(RequestStatus.OK, UtilsLoader.loadCategoryById(app,
                app.getSharedPreferences("test", 0), "category%d", 1, true));

        // In category 1 the specification with sort n holds n properties.
        Cursor specs = app.getContentResolver().query(URI_DEVICE_SPECIFICATION, new String[]{"_id", "sort"}, null, null, null);
        assertEquals(9, specs.getCount());
        while (specs.moveToNext()) {
            // The property rows are matched through specification_id, so each specification's own
            // sort value is its expected count.
            assertEquals(specs.getInt(1), count(URI_DEVICE_SPECIFICATION_PROPERTY, "specification_id = " + specs.getLong(0)));
        }
        specs.close();
        assertEquals(18, count(URI_DEVICE_SPECIFICATION_PROPERTY, null));

        // Deleting by _id removes exactly one device row; the loop after it checks the child
        // tables by device_id.
        assertEquals(1, app.getContentResolver().delete(URI_DEVICE, "_id = 101", null));
        for (Uri uri : new Uri[]{URI_DEVICE_FUNCTION, URI_DEVICE_GALLERY, URI_DEVICE_SPECIFICATION}) {
            assertEquals(0, count(uri, "device_id = 101"));
            assertTrue(count(uri, "device_id = 102") > 0);
        }
        // 18 − 12 = 6, so six property rows belonged to device 101's specifications and went with
        // them.
        assertEquals(12, count(URI_DEVICE_SPECIFICATION_PROPERTY, null));
    }
}
