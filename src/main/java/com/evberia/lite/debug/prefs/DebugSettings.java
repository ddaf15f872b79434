/*
 * Preference store named "debug_prefs" on top of PrefsBase. It gives "prefDebugModeStatus" a
 * default of 0, which DebugActivity reads as debug mode off. The private constructor leaves the
 * holder's static field as the only instance, created when DebugSettingsHolder is first used.
 */
package com.evberia.lite.debug.prefs;

import com.evberia.lite.pref.PrefsBase;

import java.util.Map;

public final class DebugSettings extends PrefsBase{
    private DebugSettings()
    {
        super();
    }

    @Override
    protected final String getPrefsName()
    {
        return "debug_prefs";
    }

    @Override
    protected final void loadDefaults(Map<Object, Object> defaultMap)
    {
        defaultMap.put("prefDebugModeStatus", 0);
    }

    public static final class DebugSettingsHolder
    {
        public static volatile DebugSettings instance = new DebugSettings();
    }
}
