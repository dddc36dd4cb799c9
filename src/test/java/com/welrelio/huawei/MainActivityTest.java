/*
 * Starts MainActivity through MainTestBase and checks the menu and what it leads to. At start the
 * menu shows eight rows, and the company location reaches the cache without the section being
 * opened. Logging in from menu row 0 shows the profile, and logging out brings back the login row.
 * A wrong password and an empty field each give a toast, and a retry on the same form works. With
 * both sound and vibration off, the silent-mode and time preferences are disabled. Push
 * registration is checked to reach the server with the default locale. The menu list found in
 * findMenu is shared by every test here.
 */
package com.welrelio.huawei;

import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.ui.activity.MainActivity;
import com.welrelio.huawei.ui.fragment.menu.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, the login with its profile, the notification settings and the push registration. */
public class MainActivityTest extends MainTestBase {

    /**
     * The menu pane's list, looked up again for each test's fresh activity.
     */
    private ListView menu;

    @Before
    public void findMenu() {
        menu = (ListView) activity.findViewById(R.id.content_menu).findViewById(R.id.list);
    }

    private void clickMenu(int row) throws Exception {
        openSection(row);
        waitFor(() -> true);
    }

    @Test
    public void startShowsMenuAndCachesCompany() throws Exception {
        // Eight menu rows are expected, and the first text of row 1 must read "Акции".
        waitFor(() -> menu.getCount() == 8);
        assertEquals("Акции", texts(menu.getChildAt(1)).get(0));
        // The company data is cached at start without opening its section; the provider is polled
        // until the first row's location_title contains "Москва".
        waitFor(() -> {
            Cursor c = activity.getContentResolver().query(CacheContentProvider.URI_COMPANY,
                    new String[]{"location_title"}, null, null, null);
            try {
                // moveToFirst is false on an empty cursor, so the wait keeps polling until the row
                // exists.
                return c.moveToFirst() && c.getString(0).contains("Москва");
            } finally {
                c.close();
            }
        });
    }

    /**
     * Opens the login form through menu row 0, fills both fields and presses the button; callers
     * wait for the outcome themselves.
     */
    private void login(String email, String password) throws Exception {
        clickMenu(0);
        ((EditText) activity.findViewById(R.id.etUsername)).setText(email);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void loginShowsProfileAndLogoutBringsBackLoginRow() throws Exception {
        login("ivanov@example.com", "secret1");
        // The wait needs both the profile fragment in the main pane and a non-empty points field
        // before the profile values are read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ProfileFragment
                && ((TextView) activity.findViewById(R.id.tvAllPoints)).getText().length() > 0);
        assertEquals("Иван", ((TextView) activity.findViewById(R.id.tvFirstName)).getText().toString());
        assertEquals("45", ((TextView) activity.findViewById(R.id.tvAllPoints)).getText().toString());
        // After login, the menu's first row changes from the login label to the user's full name.
        waitFor(() -> texts(menu.getChildAt(0)).contains("Иван Иванов"));

        // Logging out puts the "Вход" row back and replaces the profile in the main pane.
        activity.findViewById(R.id.tvLogout).performClick();
        waitFor(() -> texts(menu.getChildAt(0)).contains("Вход"));
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ProfileFragment);
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsToastAndRetryOnSameFormOpensProfile() throws Exception {
        login("ivanov@example.com", "wrong");
        // The rejected-login toast is awaited, while the empty-field toast further on is asserted
        // straight after the click with no wait.
        waitFor(() -> "Не могу авторизоваться".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.etPassword)).setText("");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Введите логин и пароль", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPassword)).setText("secret1");
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ProfileFragment
                && "Иван".equals(((TextView) activity.findViewById(R.id.tvFirstName)).getText().toString()));
    }

    @Test
    public void soundAndVibrationOffDisableSilentMode() throws Exception {
        // Menu row 7 puts a framework PreferenceFragment into the detail pane, so it is found
        // through getFragmentManager rather than the support manager.
        clickMenu(7);
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_detail);
        // The start time is enabled beforehand, so the later asserts show that clearing both sound
        // and vibration disables it.
        assertTrue(settings.findPreference("notification_settings_time_start").isEnabled());
        ((CheckBoxPreference) settings.findPreference("notification_settings_sound")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("notification_settings_vibro")).setChecked(false);
        assertFalse(settings.findPreference("notification_settings_silent").isEnabled());
        assertFalse(settings.findPreference("notification_settings_time_start").isEnabled());
        assertFalse(settings.findPreference("notification_settings_time_end").isEnabled());
    }

    @Test
    public void pushRegistrationReachesServer() throws Exception {
        // Registrations are keyed by the id from Utils.getDevId, and the stored locale field must
        // equal the JVM's default locale string.
        String devId = Utils.getDevId(activity);
        waitFor(() -> server.getRegistrations().containsKey(devId));
        assertEquals(Locale.getDefault().toString(), server.getRegistrations().get(devId).get("locale").getAsString());
        // The "MainActivity" log line naming LOADER_PUSH with "finished: true" shows that the
        // app's push loader reported success.
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(l -> l.msg.equals("loader " + MainActivity.LOADER_PUSH + " finished: true")));
    }
}
