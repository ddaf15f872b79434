/*
 * Shows a country list kept in the "debug_pref" preferences file and keeps its summary equal to
 * the chosen value. The file name is set before the XML is loaded, so the list reads from and
 * writes to that file.
 */
package com.evberia.lite.debug.activity.fragment;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.evberia.lite.R;

public final class DebugCountryFragment extends PreferenceFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PreferenceManager preferenceManager = getPreferenceManager();
        preferenceManager.setSharedPreferencesName("debug_pref");
        addPreferencesFromResource(R.xml.preference_country);
        ListPreference listPreference = (ListPreference) findPreference("country_list");
        if (listPreference != null) {
            // The summary starts as the stored value, or "default" if nothing is stored. The
            // listener then mirrors each new value and returns true so that it is saved.
            listPreference.setSummary(preferenceManager.getSharedPreferences().getString("country_list", "default"));
            listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    preference.setSummary(newValue.toString());
                    return true;
                }
            });
        }
    }
}
