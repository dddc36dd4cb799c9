/*
 * Exercises the campaigns, news and service-centre sections on a fresh MainActivity in each test.
 * Campaigns are the start section, news is menu row 3 and service centres are menu row 5. Rows are
 * read from the list in content_main and the opened item from the list in content_detail. Both
 * helpers wait for an exact row count before reading. The last test stops the shared server to get
 * the connection-error snack, then starts a server again on the same port.
 */
package com.welrelio.huawei;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelio.huawei.ui.activity.MainActivity;
import com.welrelio.stubs.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaigns, news and service centres, driven from the menu against the stand-in server. */
public class SectionsTest extends AppTestBase {

    /**
     * Each test creates this activity itself, because the last test must stop the server before
     * the activity starts.
     */
    private MainActivity activity;

    /**
     * Every pane's list uses the same id, R.id.list, so the pane id decides which list is
     * returned.
     */
    private ListView list(int pane) {
        return (ListView) activity.findViewById(pane).findViewById(R.id.list);
    }

    /** Waits for the section's rows, then returns each row's texts. */
    private List<List<String>> rows(int count) throws Exception {
        // getChildCount counts only laid-out row views, so all count rows must be on screen before
        // they are read.
        waitFor(() -> list(R.id.content_main).getChildCount() == count);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(texts(list(R.id.content_main).getChildAt(i)));
        return out;
    }

    private void clickMenu(int row) throws Exception {
        ListView menu = list(R.id.content_menu);
        // The click is given the row's child view, so the menu must first have laid out more than
        // row children.
        waitFor(() -> menu.getChildCount() > row);
        menu.performItemClick(menu.getChildAt(row), row, menu.getItemIdAtPosition(row));
    }

    /** Taps a section row; returns the detail's texts (header, then body blocks) once it has count rows. */
    private List<String> tapAndDetail(int row, int count) throws Exception {
        ListView list = list(R.id.content_main);
        // The tapped row is also passed as its child view, so it has to be visible in the section
        // list.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // The detail list can be absent until the detail fragment exists, hence the null check
        // before getCount.
        waitFor(() -> list(R.id.content_detail) != null && list(R.id.content_detail).getCount() == count);
        ListView detail = list(R.id.content_detail);
        List<String> out = new ArrayList<>();
        // The header's full-width image can push the blocks below the fold, so rows are read from the adapter.
        for (int i = 0; i < count; i++) out.addAll(texts(detail.getAdapter().getView(i, null, detail)));
        return out;
    }

    @Test
    public void startListsCampaignsNewestFirstAndTapShowsBody() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Index 1 of each row's texts is its title, and the expected order is newest first.
        List<List<String>> rows = rows(3);
        assertEquals(Arrays.asList("Чехол в подарок к Astra X1", "Скидка 10% на планшеты Vega",
                "Обмен старого телефона на Astra Mini"), Arrays.asList(rows.get(0).get(1), rows.get(1).get(1), rows.get(2).get(1)));
        // Row 1's detail has three adapter rows: the header (date, then title) and two blocks,
        // each a heading and its text.
        assertEquals(Arrays.asList("05.05.2015", "Скидка 10% на планшеты Vega", "Условия", "Скидка действует на все планшеты Vega до конца мая.",
                "Где купить", "В фирменных магазинах и интернет-магазине."),
                tapAndDetail(1, 3));
        // The menu slides away while the list narrows to the menu's 300 dp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The width of 300 is expected in the layout parameters once the idled second has let the
        // narrowing finish.
        assertEquals(300, activity.findViewById(R.id.content_main).getLayoutParams().width);
    }

    @Test
    public void newsListNewestFirstAndTapShowsBody() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        clickMenu(3);
        // Menu row 3 also sets the action bar title to "Новости".
        assertEquals("Новости", activity.getActionBar().getTitle());
        List<List<String>> rows = rows(3);
        assertEquals(Arrays.asList("Смартфон Astra X2 поступил в продажу", "Обновление прошивки для планшетов Vega",
                "Открыт новый сервисный центр в Санкт-Петербурге"), Arrays.asList(rows.get(0).get(1), rows.get(1).get(1), rows.get(2).get(1)));
        // Row 2 is the last and oldest item, and index 1 of its detail texts is the title, as in
        // the campaign header.
        List<String> detail = tapAndDetail(2, 3);
        assertEquals("Открыт новый сервисный центр в Санкт-Петербурге", detail.get(1));
        assertTrue(detail.contains("Сервисный центр на Невском проспекте принимает устройства на ремонт ежедневно."));
    }

    @Test
    public void serviceCentresShowPhonesAndIconRoutesToCentre() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        clickMenu(5);
        List<List<String>> rows = rows(3);
        // A centre row has four texts: name, address, hours, and phones joined by newlines in the
        // "phone (operator)" form.
        assertEquals(Arrays.asList("Сервисный центр «Центр»", "Москва, ул. Тверская, 10", "Ежедневно 10:00–20:00",
                "+7 495 111-11-11 (МТС)\n+7 495 111-11-12 (Билайн)"), rows.get(0));
        assertEquals("+7 812 222-22-22 (МегаФон)", rows.get(1).get(3));
        // The icon in row 1 has its own click handler, which starts an ACTION_VIEW whose maps URL
        // gives the centre's coordinates and, in parentheses, its name.
        list(R.id.content_main).getChildAt(1).findViewById(R.id.item_icon).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?daddr=59.9357,30.3259(Сервисный центр «Невский»)", route.getData().toString());
    }

    @Test
    public void stoppedServerShowsErrorSnackOnCampaigns() throws Exception {
        // The port is kept so that the finally block can start a server on it again for the server
        // field.
        int port = server.getPort();
        server.stop();
        try {
            // Paused, the choreographer gives one frame per clock step, so the snack's slide in, 2 s hold
            // and slide out do not all pass within one idle.
            ShadowChoreographer.setPaused(true);
            activity = Robolectric.setupActivity(MainActivity.class);
            View snack = activity.findViewById(R.id.content_main).findViewById(R.id.snackMessage);
            // Each check moves the main looper 16 ms, so the snack's slide-in can be seen; a
            // translationY of 0 means it is fully shown.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                return snack.getTranslationY() == 0f;
            });
            assertEquals("Ошибка связи с сервером. Проверьте интернет соединение.",
                    ((TextView) snack.findViewById(R.id.text_message)).getText().toString());
        } finally {
            // This runs even when an assertion fails, so the server field again holds a running
            // server.
            server = StubServer.start(port);
        }
    }
}
