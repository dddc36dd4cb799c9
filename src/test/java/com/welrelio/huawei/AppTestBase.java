package com.welrelio.huawei;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelio.huawei.core.cache.DataBaseHelper;
import com.welrelio.stubs.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host, Robolectric, at a tablet size against the stand-in servers, which one
 * test class of a sandbox starts and every later one reuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            String base = "http://127.0.0.1:" + server.getPort();
            System.setProperty("app.base.url", base);
            System.setProperty("crm.endpoint", base + "/crm");
        }
        // The helper keeps the open database in static fields; the database of the last test is
        // closed by now.
        for (String name : new String[]{"mDBHelper", "mDB"}) {
            Field field = DataBaseHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, while background loads go on. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** The texts of every TextView below the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
