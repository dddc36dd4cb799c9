package com.welrelio.huawei;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.welrelio.huawei.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the app from its launcher in its host, against the stand-in
 * servers. It prints the menu rows and the items of the opened section and saves a screenshot of
 * the window to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView menu = (ListView) activity.findViewById(R.id.content_menu).findViewById(R.id.list);
        final ListView section = (ListView) activity.findViewById(R.id.content_main).findViewById(R.id.list);
        waitFor(() -> menu.getChildCount() > 0 && section.getChildCount() > 0);
        Thread.sleep(1000);
        waitFor(() -> true);
        System.out.println("Menu: " + texts(menu));
        System.out.println(activity.getActionBar().getTitle() + ": " + texts(section));

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
