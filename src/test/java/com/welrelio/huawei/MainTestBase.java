package com.welrelio.huawei;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.welrelio.huawei.ui.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Drives MainActivity as a user does: menu rows, pager tabs and list rows. */
public abstract class MainTestBase extends AppTestBase {

    protected MainActivity activity;
    protected View main, detail;

    @Before
    public void startActivity() {
        activity = Robolectric.setupActivity(MainActivity.class);
        main = activity.findViewById(R.id.content_main);
        detail = activity.findViewById(R.id.content_detail);
    }

    /** Clicks a menu row: 2 catalog, 4 company, 6 support. */
    protected void openSection(int row) {
        click((AbsListView) activity.findViewById(R.id.content_menu).findViewById(R.id.list), row);
    }

    protected static void click(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** Selects the tab of the pager in the pane, once the pane shows it. */
    protected static void tab(View pane, int position) throws Exception {
        ViewPager pager = find(pane, ViewPager.class, null);
        waitFor(() -> pager.getAdapter().getCount() > position);
        pager.setCurrentItem(position);
    }

    /** Waits for a view of the type in the pane that shows the text (any, if null), and returns it. */
    protected static <T extends View> T find(View pane, Class<T> type, String text) throws Exception {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            collect(pane, type, text, found);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, String text, List<T> out) {
        if (type.isInstance(view) && (text == null || texts(view).contains(text))) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, text, out);
            }
        }
    }
}
