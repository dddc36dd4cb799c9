/*
 * Tests the FAQ list behind menu row 6. A query from the action-bar search narrows the six entries
 * by question text or tag. Tapping an entry shows its answer blocks and leaves the cached FAQ rows
 * at six. A query set together with a tag must match both, and a query that matches nothing leaves
 * the list empty.
 */
package com.welrelio.huawei;

import android.database.Cursor;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.ui.fragment.support.SupportListFragment;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends MainTestBase {

    /**
     * Expanding the options menu's search item gives its SearchView; each call expands the same
     * item and returns that view again.
     */
    private SearchView search() {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    @Test
    public void searchNarrowsByQuestionOrTagAndTapShowsAnswer() throws Exception {
        openSection(6);
        ListView faqs = find(main, ListView.class, "Как перенести контакты?");
        assertEquals(6, faqs.getCount());
        // "Vega" matches two of the six entries.
        search().setQuery("Vega", false);
        waitFor(() -> faqs.getCount() == 2);
        assertEquals(asList("Как продлить работу от батареи?", "Как обновить прошивку?"), texts(faqs));
        search().setQuery("разряжается", false);
        waitFor(() -> faqs.getCount() == 1);
        click(faqs, 0);
        // The answer list holds the question, an empty text, the first answer, then a heading and
        // its text.
        assertEquals(asList("Как продлить работу от батареи?", "", "Уменьшите яркость экрана и включите режим энергосбережения.",
                "Фоновые приложения", "Закройте приложения, которые работают в фоне."),
                texts(find(detail, ListView.class, "Фоновые приложения")));
        // Loading the answer rewrites the entry's own row and adds none.
        Cursor cached = activity.getContentResolver().query(CacheContentProvider.URI_FAQ, null, null, null, null);
        // The count is still six after the answer loads, matching the six rows listed before the
        // search.
        assertEquals(6, cached.getCount());
        cached.close();
    }

    @Test
    public void queryAndTagMustBothMatchAndNoMatchIsEmpty() throws Exception {
        openSection(6);
        ListView faqs = find(main, ListView.class, "Как перенести контакты?");
        // "Как" is in the questions of 2, 3, 4 and 6; the tag is on 1 and 2.
        ((SupportListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_main))
                .setQuery("Как", "Astra X1", -1);
        waitFor(() -> faqs.getCount() == 1);
        // Only entry 2 has both "Как" in its question and the "Astra X1" tag.
        assertEquals(asList("Как сделать снимок экрана?"), texts(faqs));
        // A query that matches no question gives zero rows, not the unfiltered list.
        search().setQuery("Такого нет", false);
        waitFor(() -> faqs.getCount() == 0);
    }
}
