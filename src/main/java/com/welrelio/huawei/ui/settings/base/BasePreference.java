package com.welrelio.huawei.ui.settings.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;

/**
 * Base of the settings screens (framework {@link PreferenceFragment}). Subclasses add their
 * preferences in addPreferences; every keyed preference then gets updatePrefSummary once when
 * created and again whenever its stored value changes while the screen is resumed.
 */
public abstract class BasePreference extends PreferenceFragment {

    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A key that is not on this screen (or null, sent when the file is cleared) finds no
            // preference and is ignored.
            Preference p = key != null ? findPreference(key) : null;
            if (p != null) {
                updatePrefSummary(p);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferences();
        initSummary(getPreferenceScreen());
    }

    /**
     * Adds this screen's preferences, for example with addPreferencesFromResource.
     */
    protected abstract void addPreferences();

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(changeListener);
        super.onPause();
    }

    /**
     * Walks groups down to their leaves. Only preferences with a key are passed on, because
     * subclasses switch on the key.
     */
    private void initSummary(Preference p) {
        if (p instanceof PreferenceGroup) {
            PreferenceGroup group = (PreferenceGroup) p;
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                initSummary(group.getPreference(i));
            }
        } else if (p.getKey() != null) {
            updatePrefSummary(p);
        }
    }

    /**
     * Called for each keyed preference when the screen is created and when its value changes;
     * subclasses handle their own keys.
     */
    protected void updatePrefSummary(Preference p) {
    }
}
