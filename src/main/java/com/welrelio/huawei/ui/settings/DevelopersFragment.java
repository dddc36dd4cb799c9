package com.welrelio.huawei.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Simple {@link PreferenceFragment} subclass.
 */
public class DevelopersFragment extends PreferenceFragment {

    /**
     * Preference fragments need a public no-argument constructor so the system can recreate them.
     */
    public DevelopersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
