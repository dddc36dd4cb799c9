/*
 * Robolectric tests of the device catalogue, run at the tablet size and against the servers set up
 * in AppTestBase. Three tests drive the screen through helpers inherited from MainTestBase: the
 * catalogue list with its ribbons and filter drawer, the device detail tabs and the gallery, and a
 * device FAQ tab that leads into support. One test feeds device models straight through
 * FilterAdapter into the filter of PageCategoryModelAdapter. The last inserts rows through
 * CacheContentProvider and reads them back with LoaderSpecification and LoaderImage. Background
 * loads are awaited with waitFor, which runs the main looper between checks.
 */
package com.welrelio.huawei;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.welrelio.huawei.core.loader.LoaderImage;
import com.welrelio.huawei.core.loader.LoaderSpecification;
import com.welrelio.huawei.core.models.DevicePropertyModel;
import com.welrelio.huawei.core.models.DeviceSimpleModel;
import com.welrelio.huawei.core.models.FilterGroupModel;
import com.welrelio.huawei.core.models.SpecificationExtendModel;
import com.welrelio.huawei.ui.activity.ImageGallery;
import com.welrelio.huawei.ui.core.adapter.FilterAdapter;
import com.welrelio.huawei.ui.core.adapter.PageCategoryModelAdapter;
import com.welrelio.models.enums.TypeEnum;
import com.welrelio.models.enums.TypeValueEnum;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.welrelio.huawei.core.cache.CacheContentProvider.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogTest extends MainTestBase {

    @Test
    public void catalogListsFiltersAndOpensDevice() throws Exception {
        openSection(2);
        ListView phones = find(main, ListView.class, "Astra Mini");
        // Page 1 of the category pager must be the one titled "Планшеты"; a later test opens it to
        // reach a tablet.
        assertEquals("Планшеты", ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
        // Expected ribbons for the first three rows: hot, new, and 0 for a row whose flag view is
        // not visible.
        int[] ribbons = {R.drawable.flag_hot_ribbon, R.drawable.flag_new_ribbon, 0};
        for (int i = 0; i < 3; i++) {
            ImageView flag = (ImageView) phones.getChildAt(i).findViewById(R.id.item_flag);
            // A hidden flag counts as 0; a visible one is compared by the resource its drawable
            // was created from.
            assertEquals(ribbons[i], flag.getVisibility() == View.VISIBLE ? shadowOf(flag.getDrawable()).getCreatedFromResId() : 0);
        }

        ExpandableListView filter = find(main, ExpandableListView.class, "Аккумулятор");
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout_filter);
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // A frame drawn a second later ends the drawer's slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At mdpi one dp is one pixel, so a 1280 by 800 bitmap covers the whole configured window.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888)));
        waitFor(() -> drawer.isDrawerOpen(Gravity.RIGHT));
        // Each tick re-filters the list; with the "Хит продаж" box checked only Astra X1 is left.
        tick(filter, "Хит продаж");
        waitFor(() -> phones.getCount() == 1);
        assertEquals("Astra X1", texts(phones).get(0));
        // The second tick clears the box again, so the next filter starts from the full list.
        tick(filter, "Хит продаж");
        // tick only finds child rows that are laid out, so the group is expanded first, and
        // waitFor(() -> true) runs the looper once to lay them out.
        filter.expandGroup(3);
        waitFor(() -> true);
        tick(filter, "8 ГБ");
        waitFor(() -> phones.getCount() == 1);
        assertEquals("Astra Mini", texts(phones).get(0));
        tick(filter, "8 ГБ");
        filter.expandGroup(2);
        // Picking entry 1 in the spinner that currently shows "4.5" narrows the list to two
        // phones.
        find(filter, Spinner.class, "4.5").setSelection(1);
        waitFor(() -> phones.getCount() == 2);
        // Each row adds two texts, so the second name is at text index 2.
        assertEquals(asList("Astra X1", "Astra X2"), asList(texts(phones).get(0), texts(phones).get(2)));

        click(phones, 0);
        ViewPager tabs = find(detail, ViewPager.class, null);
        assertEquals(asList("Функции", "Характеристики", "Галерея", "FAQ"), asList(tabs.getAdapter().getPageTitle(0),
                tabs.getAdapter().getPageTitle(1), tabs.getAdapter().getPageTitle(2), tabs.getAdapter().getPageTitle(3)));
        find(detail, ListView.class, "Основная камера 13 Мп с автофокусом и вспышкой.");
        tab(detail, 1);
        // Section headers are followed by title and value pairs, and a value carries its unit, as
        // in "5.2 дюйм".
        assertEquals(asList("Экран", "Диагональ экрана", "5.2 дюйм", "Память и связь", "Встроенная память", "16 ГБ",
                "NFC", "Есть", "Платформа", "Процессор", "Kirin 930", "Аккумулятор", "3000 мА·ч", "Основная камера", "13 Мп"),
                texts(find(detail, ListView.class, "Kirin 930")));
    }

    /**
     * Clicks the check box of each laid-out child whose texts include the title; rows of collapsed
     * groups are not children of the view and are skipped.
     */
    private static void tick(ExpandableListView filter, String title) {
        for (int i = 0; i < filter.getChildCount(); i++) {
            if (texts(filter.getChildAt(i)).contains(title)) {
                filter.getChildAt(i).findViewById(R.id.item_check).performClick();
            }
        }
    }

    @Test
    public void galleryOpensFullScreenAtTappedImage() throws Exception {
        openSection(2);
        click(find(main, ListView.class, "Astra X1"), 0);
        tab(detail, 2);
        GridView gallery = find(detail, GridView.class, null);
        // Gallery images arrive in the background, so the test waits for all three.
        waitFor(() -> gallery.getCount() == 3);
        click(gallery, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent must carry device id 101; the default 0 makes the assertion fail.
        assertEquals(101, intent.getLongExtra("idDevice", 0));
        ImageGallery full = Robolectric.buildActivity(ImageGallery.class, intent).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager_gallery);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // The full-screen pager opens at the tapped position, 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void deviceFaqTabListsTaggedAndDeviceOnlyFaqsAndOpensSupport() throws Exception {
        openSection(2);
        // Page 1, checked as "Планшеты" in the first test, is where Vega Note is listed.
        tab(main, 1);
        click(find(main, ListView.class, "Vega Note"), 2);
        tab(detail, 3);
        ListView faqs = find(detail, ListView.class, "Как откалибровать стилус?");
        assertEquals(asList("Как обновить прошивку?", "Как откалибровать стилус?"), texts(faqs));
        click(faqs, 1);
        find(detail, ListView.class, "Обратитесь в сервисный центр.");
        // Opening a FAQ from the device page moves the app to the support section, and its title
        // is checked here.
        assertEquals("Поддержка", activity.getActionBar().getTitle());
        // The support list shows the same two questions as the device FAQ tab.
        ListView support = find(main, ListView.class, "Как откалибровать стилус?");
        assertEquals(asList("Как обновить прошивку?", "Как откалибровать стилус?"), texts(support));

        // The row the device page opened is not opened again by a later search.
        click(support, 0);
        find(detail, ListView.class, "Перед обновлением зарядите устройство не менее чем на 50%.");
        // The current cursor is kept so the wait below can tell when the search has swapped in a
        // new one.
        Cursor shown = ((CursorAdapter) support.getAdapter()).getCursor();
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Vega", false);
        waitFor(() -> ((CursorAdapter) support.getAdapter()).getCursor() != shown);
        // One more looper pass lets the detail pane settle after the new cursor arrives.
        waitFor(() -> true);
        // The answer opened before the search must still be shown afterwards.
        assertTrue(texts(detail).contains("Перед обновлением зарядите устройство не менее чем на 50%."));
    }

    @Test
    public void filterKeepsDevicesPassingEveryGroup() throws Exception {
        // Three groups, of TOP, CHECKBOX and RANGE types, are run against the four devices below.
        FilterGroupModel top = new FilterGroupModel(TypeEnum.TOP, TypeValueEnum.BOOLEAN, "Хит", null, 1);
        FilterGroupModel nfc = new FilterGroupModel(TypeEnum.CHECKBOX, TypeValueEnum.BOOLEAN, "NFC", null, 2);
        nfc.addItem("false");
        nfc.addItem("true");
        FilterGroupModel size = new FilterGroupModel(TypeEnum.RANGE, TypeValueEnum.FLOAT, "Экран", "дюйм", 3);
        size.addItem("6.0");
        size.addItem("4.0");
        ArrayList<FilterGroupModel> groups = new ArrayList<>(asList(top, nfc, size));
        // Values are added out of order, and each group is sorted before the adapter uses it.
        for (FilterGroupModel group : groups) group.sortItems();
        PageCategoryModelAdapter devices = new PageCategoryModelAdapter(LayoutInflater.from(activity));
        // A has NFC true and size 6.0, B has a size that does not parse, C has no properties at
        // all, and D has NFC false and size 4.0.
        devices.setModels(new ArrayList<>(asList(device(1, "A", "true", "6.0"), device(2, "B", "true", "abc"),
                device(3, "C", null, null), device(4, "D", "false", "4.0"))));
        // A one-element array, so the lambda can count the change callbacks.
        int[] changes = {0};
        // Each change serialises the changed groups to JSON and runs the device filter again, the
        // way the screen does.
        FilterAdapter adapter = new FilterAdapter(activity, g -> {
            changes[0]++;
            devices.getFilter().filter(new Gson().toJson(g));
        });
        adapter.setGroups(groups);
        // Bounds count, a size that does not parse fails, a device without the property passes.
        devices.getFilter().filter(new Gson().toJson(groups));
        // Filtering runs off the main thread, so the result is awaited rather than read at once.
        waitFor(() -> names(devices).equals(asList("A", "C", "D")));

        FrameLayout parent = new FrameLayout(activity);
        // Child 1 of group 1 is the NFC value "true" after sorting, shown as "Есть".
        View yes = adapter.getChildView(1, 1, false, null, parent);
        assertEquals("Есть", texts(yes).get(0));
        ((CheckBox) yes.findViewById(R.id.item_check)).performClick();
        // A checked value needs that value: C has none, D another; B still fails the size.
        waitFor(() -> names(devices).equals(asList("A")));
        // Binding the row to another value is no user change.
        adapter.getChildView(1, 0, false, yes, parent);
        // Only the click counts as a change; rebinding the same view to child 0 adds none.
        assertEquals(1, changes[0]);
        // The "true" item stays checked after its view has been reused for another value.
        assertTrue(nfc.getItems().get(1).isChecked());

        // A range group without values has no range row to show.
        adapter.setGroups(new ArrayList<>(asList(new FilterGroupModel(TypeEnum.RANGE, TypeValueEnum.INT, "Вес", "г", new ArrayList<>(), 4))));
        // Zero children means no row is offered for this group.
        assertEquals(0, adapter.getChildrenCount(0));
    }

    private static DeviceSimpleModel device(long id, String name, String nfc, String size) {
        // A null nfc gives a device with no property list at all; otherwise properties 2 and 3
        // carry the two given strings.
        List<DevicePropertyModel> properties = nfc == null ? null
                : asList(new DevicePropertyModel(id, 2, 0, nfc), new DevicePropertyModel(id, 3, 0, size));
        // The id is passed twice, and the fixed arguments stay the same for every device.
        return new DeviceSimpleModel(id, name, false, false, null, null, 1, properties, id);
    }

    private static List<String> names(PageCategoryModelAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Names come back in adapter order, which after filtering is the order of the devices that
        // passed.
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getNameByPosition(i));
        return out;
    }

    @Test
    public void specificationsAndGalleryFollowSort() throws Exception {
        ContentResolver r = activity.getContentResolver();
        r.insert(URI_CATEGORY_FILTER, values("_id", 1, "title", "Диагональ", "unit", "дюйм", "type_value", "FLOAT"));
        r.insert(URI_CATEGORY_FILTER, values("_id", 2, "title", "NFC", "type_value", "BOOLEAN"));
        r.insert(URI_CATEGORY_FILTER, values("_id", 3, "title", "Вес", "unit", "г", "type_value", "INT"));
        // Device 9 gets "Корпус" with sort 2 and "Экран" with sort 1; "Чужой" belongs to device 8
        // and must not appear.
        long body = spec(r, 9, 2, "Корпус");
        long screen = spec(r, 9, 1, "Экран");
        long other = spec(r, 8, 1, "Чужой");
        // Inside "Корпус", "Вес" has sort 1 and comes before NFC with sort 2, although NFC is
        // inserted first.
        r.insert(URI_DEVICE_SPECIFICATION_PROPERTY, values("specification_id", body, "filter_id", 2, "sort", 2, "p_value", "true"));
        r.insert(URI_DEVICE_SPECIFICATION_PROPERTY, values("specification_id", body, "filter_id", 3, "sort", 1, "p_value", "180"));
        r.insert(URI_DEVICE_SPECIFICATION_PROPERTY, values("specification_id", screen, "filter_id", 1, "sort", 1, "p_value", "6.0"));
        r.insert(URI_DEVICE_SPECIFICATION_PROPERTY, values("specification_id", other, "filter_id", 3, "sort", 1, "p_value", "1"));
        List<String> rows = new ArrayList<>();
        // loadInBackground is called directly on the test thread, without a LoaderManager.
        for (SpecificationExtendModel m : new LoaderSpecification(activity, 9).loadInBackground()) {
            // Type 0 rows are section headers that print their title only. Other rows print title,
            // value, unit and value type, so the NFC filter, which has no unit, prints "null".
            rows.add(m.getType() == 0 ? m.getTitle() : m.getTitle() + " " + m.getValue() + " " + m.getUnit() + " " + m.getValueEnum());
        }
        // Specifications follow their sort, "Экран" (1) before "Корпус" (2), and each is followed
        // by its own properties in their sort order.
        assertEquals(asList("Экран", "Диагональ 6.0 дюйм FLOAT", "Корпус", "Вес 180 г INT", "NFC true null BOOLEAN"), rows);
        // Device 7 has no specifications, and the loader returns null rather than an empty list.
        assertNull(new LoaderSpecification(activity, 7).loadInBackground());

        r.insert(URI_DEVICE_GALLERY, values("device_id", 9, "sort", 2, "image", "second"));
        r.insert(URI_DEVICE_GALLERY, values("device_id", 9, "sort", 1, "image", "first"));
        // Images come back by sort, not in the order they were inserted.
        assertEquals(asList("first", "second"), new LoaderImage(activity, 9).loadInBackground());
    }

    private static long spec(ContentResolver r, long device, int sort, String title) {
        // The new row id is taken from the last path segment of the returned uri.
        return Long.parseLong(r.insert(URI_DEVICE_SPECIFICATION, values("device_id", device, "sort", sort, "title", title))
                .getLastPathSegment());
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate key and value, and every value is stored as its String.valueOf text;
        // an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }
}
