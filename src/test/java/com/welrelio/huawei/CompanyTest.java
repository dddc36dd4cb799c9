/*
 * Drives the company section the way a user does. It checks the about blocks in the main pane and
 * the address, hours, phones and route rows in the detail pane. It then shows that a phone
 * inserted into the cache, followed by a change notice on its URI, reaches the open page, and that
 * the route row starts a maps view. Finally, calling the refresh listener fetches the deleted
 * description again, and a job picked from the careers tab shows its blocks.
 */
package com.welrelio.huawei;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import org.junit.Test;

import java.lang.reflect.Field;

import static com.welrelio.huawei.core.cache.CacheContentProvider.URI_COMPANY_BODY;
import static com.welrelio.huawei.core.cache.CacheContentProvider.URI_COMPANY_PHONE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTest extends MainTestBase {

    @Test
    public void companyShowsAboutContactsRouteAndCareers() throws Exception {
        // Menu row 4 opens the company section, following MainTestBase's openSection row numbers.
        openSection(4);
        ListView about = find(main, ListView.class, "Наша миссия");
        assertEquals(asList("О компании", "Мы производим смартфоны и планшеты с 2005 года.", "Наша миссия",
                "Делать современные технологии доступными каждому.", "Сервис", "Более 50 сервисных центров по всей России."),
                texts(about));
        // The detail rows are checked only once none of their texts is empty, so the assertion
        // reads the loaded contact data.
        waitFor(() -> !texts(detail).contains(""));
        assertEquals(asList("Москва, ул. Примерная, 1", "Пн–Пт 9:00–18:00",
                "(Офис) +7 495 000-00-00\n(Горячая линия) 8 800 000-00-00", "Маршрут"), texts(detail));
        // A change to the cached phones reaches the open page.
        ContentValues phone = new ContentValues();
        phone.put("operator", "Сервис");
        phone.put("phone", "+7 495 111-11-11");
        activity.getContentResolver().insert(URI_COMPANY_PHONE, phone);
        // Observers of URI_COMPANY_PHONE are told of the change, and the wait expects the new
        // phone as the last line of the third row, in the "(operator) phone" form the earlier
        // lines use.
        activity.getContentResolver().notifyChange(URI_COMPANY_PHONE, null);
        waitFor(() -> texts(detail).get(2).endsWith("\n(Сервис) +7 495 111-11-11"));
        detail.findViewById(R.id.item_route).performClick();
        assertEquals("http://maps.google.com/maps?daddr=55.7558,37.6173(Huawei)",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Pull-to-refresh (the listener its gesture ends in) fetches the description again.
        activity.getContentResolver().delete(URI_COMPANY_BODY, null, null);
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reads mListener
        // and calls onRefresh directly.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(about.getParent())).onRefresh();
        // The body rows were deleted just before, so a count of 3 again shows the description was
        // fetched and stored anew.
        waitFor(() -> {
            Cursor c = activity.getContentResolver().query(URI_COMPANY_BODY, null, null, null, null);
            try { return c.getCount() == 3; } finally { c.close(); }
        });

        // Tab 1 of the main pane's pager holds the job list; clicking row 0 opens that job in the
        // detail pane.
        tab(main, 1);
        click(find(main, ListView.class, "Android-разработчик"), 0);
        assertEquals(asList("Обязанности", "Разработка и поддержка мобильных приложений компании.", "Требования",
                "Опыт разработки под Android от 2 лет, знание Java.", "Условия", "Офис в Москве, полный рабочий день."),
                texts(find(detail, ListView.class, "Обязанности")));
    }
}
