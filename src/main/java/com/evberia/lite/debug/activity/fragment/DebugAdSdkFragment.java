package com.evberia.lite.debug.activity.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.evberia.adsdk.AdSdk;
import com.evberia.adsdk.AdSdkPrefs;
import com.evberia.adsdk.util.LogRouter;
import com.evberia.lite.R;

public final class DebugAdSdkFragment extends PreferenceFragment {
    @Override // android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PreferenceManager preferenceManager = getPreferenceManager();
        // Name and mode are set before the XML is loaded, so these preferences are read from and
        // written to the ad SDK's file. Mode 0 is MODE_PRIVATE.
        preferenceManager.setSharedPreferencesName("share_pref__whoscall_ad_sdk");
        preferenceManager.setSharedPreferencesMode(0);
        addPreferencesFromResource(R.xml.preference_ad_sdk);
        final String string = getString(R.string.pref_ad_sdk_mock_location);
        ListPreference listPreference = (ListPreference) findPreference(string);
        if (listPreference != null) {
            // Shows the stored value, or "default" when none has been saved yet.
            listPreference.setSummary(preferenceManager.getSharedPreferences().getString(string, "default"));
            listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override // android.preference.Preference.OnPreferenceChangeListener
                public final boolean onPreferenceChange(Preference preference, Object obj) {
                    // The listener runs before the new value is stored, so the log pairs the
                    // proposed value with what AdSdkPrefs currently holds under the same key.
                    LogRouter.getInstance().log("onPreferenceChange: " + obj + "/" + AdSdkPrefs.SingletonHolder.instance.prefs.getString(string, null));
                    // Non-string values skip the summary and the SDK call, but returning true
                    // still lets the value be saved.
                    if (obj instanceof String) {
                        String str = (String) obj;
                        preference.setSummary(str);
                        AdSdk.setMockLocation(str);
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_ad_sdk_reset_configs));
        if (checkBoxPreference != null) {
            checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override // android.preference.Preference.OnPreferenceChangeListener
                public final boolean onPreferenceChange(Preference preference, Object obj) {
                    // The SDK is told on every toggle. Both branches return true, so the checkbox
                    // state is always persisted.
                    if (obj instanceof Boolean) {
                        AdSdk.resetConfigs(((Boolean) obj).booleanValue());
                        return true;
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference checkBoxPreference2 = (CheckBoxPreference) findPreference(getString(R.string.pref_ad_sdk_admob_test_mode));
        if (checkBoxPreference2 != null) {
            checkBoxPreference2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override // android.preference.Preference.OnPreferenceChangeListener
                public final boolean onPreferenceChange(Preference preference, Object obj) {
                    // Same pattern: the SDK follows each toggle, and the new state is always kept.
                    if (obj instanceof Boolean) {
                        AdSdk.setAdMobTestDeviceEnabled(((Boolean) obj).booleanValue());
                        return true;
                    }
                    return true;
                }
            });
        }
    }
}
