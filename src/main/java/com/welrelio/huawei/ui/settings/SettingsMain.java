/*
 * Keeps the notification settings consistent: silent mode can be used only while vibration or
 * sound is on, and the silent period start and end entries only while silent mode is both usable
 * and checked. Each resume and each summary update for these keys recomputes these states from the
 * default SharedPreferences. The start and end entries also show their stored time after a fixed
 * summary text.
 */
package com.welrelio.huawei.ui.settings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.welrelio.huawei.R;
import com.welrelio.huawei.ui.settings.base.BasePreference;

public class SettingsMain extends BasePreference {

    @Override
    protected void addPreferences() {
        // Every key looked up below must be declared in this resource, since findPreference
        // results are used without null checks.
        addPreferencesFromResource(R.xml.main);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on every resume from the stored values rather than from the current widget
        // states.
        updateSilentEnable();
    }

    @Override
    protected void updatePrefSummary(Preference p) {
        super.updatePrefSummary(p);
        String key = p.getKey();
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // p must have a key, because a switch on a null String throws NullPointerException.
        switch (key) {
            case "notification_settings_vibro":
            case "notification_settings_sound": {
                updateSilentEnable();
                break;
            }
            case "notification_settings_silent": {
                // Passing true makes the time entries follow the stored silent value alone; the
                // vibration and sound gate is not checked again on this path.
                updateTimeEnable(true);
                break;
            }
            case "notification_settings_time_start":{
                // An unset time gives an empty string, so only the fixed text shows.
                p.setSummary("Период тишины начинается с "+ sp.getString(p.getKey(), ""));
                break;
            }
            case "notification_settings_time_end":{
                p.setSummary("Период тишины заканчивается в "+ sp.getString(p.getKey(), ""));
                break;
            }
        }
    }

    private void updateTimeEnable(boolean enabled) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When enabled is false, the time settings are off whatever silent mode holds.
        boolean checked = enabled && sp.getBoolean("notification_settings_silent", false);
        findPreference("notification_settings_time_end").setSelectable(checked);
        findPreference("notification_settings_time_start").setSelectable(checked);
        findPreference("notification_settings_time_end").setEnabled(checked);
        findPreference("notification_settings_time_start").setEnabled(checked);
    }

    private void updateSilentEnable() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Example: vibration off and sound on enable silent mode. With both off, silent mode and
        // both time entries are disabled even if silent is stored as checked.
        boolean checked = sp.getBoolean("notification_settings_vibro", false) || sp.getBoolean("notification_settings_sound", false);
        findPreference("notification_settings_silent").setSelectable(checked);
        findPreference("notification_settings_silent").setEnabled(checked);
        updateTimeEnable(checked);
    }
}
