package com.obratro.android.skychord;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Its preferences land in the default SharedPreferences, where the chord screens
 * read them on every resume: VibCheckBox and four colours as 8-digit ARGB hex strings.
 */
public class Setting extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
