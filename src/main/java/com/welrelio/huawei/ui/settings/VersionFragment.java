package com.welrelio.huawei.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Simple {@link PreferenceFragment} subclass.
 */
public class VersionFragment extends PreferenceFragment {

    /**
     * Preference fragments need a public no-argument constructor so the system can recreate them.
     */
    public VersionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
