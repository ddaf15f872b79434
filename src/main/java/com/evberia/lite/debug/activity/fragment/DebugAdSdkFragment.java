/*
 * Shows the ad SDK's debug settings and pushes each change into the SDK as it is made. The
 * preferences come from an XML resource. The mock-location list shows its saved value as its
 * summary, and each of the three listeners forwards a changed value to a static AdSdk call. Every
 * listener returns true, so the preference also stores the new value.
 */
package com.evberia.lite.debug.activity.fragment;

import android.content.Context;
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
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PreferenceManager preferenceManager = getPreferenceManager();
        // Name and mode are set before the XML is loaded, so these preferences are read from and
        // written to the ad SDK's file.
        preferenceManager.setSharedPreferencesName("share_pref__whoscall_ad_sdk");
        preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.preference_ad_sdk);
        // The same key names the list preference and its stored value, so the summary starts as
        // the saved location, or "default" when nothing is stored yet.
        final String key = getString(R.string.pref_ad_sdk_mock_location);
        ListPreference listPreference = (ListPreference) findPreference(key);
        // Each lookup is null-checked, so a key absent from the XML skips its listener rather than
        // crashing.
        if (listPreference != null) {
            listPreference.setSummary(preferenceManager.getSharedPreferences().getString(key, "default"));
            listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Logs the incoming value beside what AdSdkPrefs currently holds for the key,
                    // or null if it holds nothing for it.
                    LogRouter.getInstance().log("onPreferenceChange: " + newValue + "/" + AdSdkPrefs.SingletonHolder.instance.prefs.getString(key, null));
                    // A value that is not a String changes neither the summary nor the SDK, yet
                    // the change is still accepted.
                    if (newValue instanceof String) {
                        String location = (String) newValue;
                        preference.setSummary(location);
                        AdSdk.setMockLocation(location);
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference resetConfigsPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_ad_sdk_reset_configs));
        if (resetConfigsPreference != null) {
            resetConfigsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The checkbox's new checked state goes straight to resetConfigs; true means
                    // the box was just ticked.
                    if (newValue instanceof Boolean) {
                        AdSdk.resetConfigs(((Boolean) newValue).booleanValue());
                        return true;
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference testModePreference = (CheckBoxPreference) findPreference(getString(R.string.pref_ad_sdk_admob_test_mode));
        if (testModePreference != null) {
            testModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue instanceof Boolean) {
                        AdSdk.setAdMobTestDeviceEnabled(((Boolean) newValue).booleanValue());
                        return true;
                    }
                    return true;
                }
            });
        }
    }
}
