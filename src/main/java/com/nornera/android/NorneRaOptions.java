/*
 * Keeps the SDK's settings (maps key and secret, ads key, cache size, development flag and log
 * flag) in one Prefs entry named by PREFS_NAME. Every getter reads the entry again on each call,
 * and every setter writes and commits at once, so no value is cached in the object. getInstance
 * hands out a lazily built shared instance. newInstance replaces that instance and wipes the
 * stored values. reset wipes the stored values and drops the instance, so the next getInstance
 * builds a new one.
 */
package com.nornera.android;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nornera.android.private_.Prefs;
import com.nornera.android.private_.ValidationUtils;
import com.nornera.android.profile.DeviceInfo;

@SuppressLint("CommitPrefEdits")
public final class NorneRaOptions
{
    // instance state
    private final Context mContext;

    // constants
    private static final String PREFS_NAME = "in.ubee.api.UbeeOptios";
    /**
     * Every key is PREFS_NAME plus "#" and a suffix, so all settings sit under one shared prefix
     * inside the entry.
     */
    private static final String PREFS_MAPS_KEY = PREFS_NAME + "#MAPS_KEY";
    private static final String PREFS_MAPS_SECRET = PREFS_NAME + "#MAPS_SECRET";
    private static final String PREFS_DEVELOPMENT_ENABLED = PREFS_NAME + "#DEVELOPMENT";
    private static final String PREFS_ADS_KEY = PREFS_NAME + "#ADS_KEY";
    private static final String PREFS_CACHE_SIZE = PREFS_NAME + "#CACHE_SIZE";
    private static final String PREFS_LOGS_ENABLED = PREFS_NAME + "#LOGS_ENABLED";
    /**
     * Evaluates to 10,485,760 in int arithmetic before widening to long. getCacheSize returns it
     * whenever no size has been stored.
     */
    private static final long CACHE_SIZE_DEFAULT = 1024 * 1024 * 10;

    // static state
    private static NorneRaOptions sInstance;

    private NorneRaOptions(Context context, boolean reset)
    {
        // Holding the application context keeps the long-lived shared instance from pinning
        // whatever context the caller passed in.
        mContext = context.getApplicationContext();
        if(reset)
        {
            // Only newInstance passes true here, so getInstance never erases stored settings.
            clear();
        }
    }

    /**
     * Gets the shared instance of the options.
     */
    public static synchronized NorneRaOptions getInstance(Context context)
    {
        // Only the first caller's context is used; contexts passed on later calls are ignored
        // while the instance exists.
        if(sInstance == null)
        {
            sInstance = new NorneRaOptions(context, false);
        }
        return sInstance;
    }

    /**
     * Resets the shared instance and the options Shared Preferences.
     * This will remove any stored configurations.
     */
    public static void reset(Context context)
    {
        // The stored values are cleared first, then the instance is dropped, so the next
        // getInstance starts from empty preferences.
        NorneRaOptions.getPrefsEntry(context).clear();
        sInstance = null;
    }

    /**
     * Initializes the shared instance of the options and clears
     * the Shared Preferences.
     */
    public static synchronized NorneRaOptions newInstance(Context context)
    {
        // Unlike getInstance, this always builds a new object and clears every stored value, even
        // when an instance already exists.
        sInstance = new NorneRaOptions(context, true);
        return sInstance;
    }

    private static Prefs.PrefsEntry getPrefsEntry(Context context)
    {
        return Prefs.getInstance(context).getEntry(NorneRaOptions.PREFS_NAME);
    }

    public final void clear()
    {
        getPrefsEntry(mContext).clear();
    }

    public final String getMapsKey()
    {
        // Returns null when no key was ever set or after clear or reset.
        return getPrefsEntry(mContext).getString(PREFS_MAPS_KEY, null);
    }

    public final String getMapsSecret()
    {
        return getPrefsEntry(mContext).getString(PREFS_MAPS_SECRET, null);
    }

    /**
     * Key and secret go through one chained edit ending in a single commit, so a call always
     * replaces both values.
     */
    public final void setMapsKey(String key, String secret)
    {
        getPrefsEntry(mContext)
                .putString(PREFS_MAPS_KEY, key)
                .putString(PREFS_MAPS_SECRET, secret)
                .commit();
    }

    public final String getAdsKey()
    {
        return getPrefsEntry(mContext).getString(PREFS_ADS_KEY, null);
    }

    public final long getCacheSize()
    {
        return getPrefsEntry(mContext).getLong(PREFS_CACHE_SIZE, CACHE_SIZE_DEFAULT);
    }

    public final void setAdsKey(String pubKey)
    {
        getPrefsEntry(mContext)
                .putString(PREFS_ADS_KEY, pubKey)
                .commit();
    }

    public final void setCacheSize(long size)
    {
        getPrefsEntry(mContext)
                .putLong(PREFS_CACHE_SIZE, size)
                .commit();
    }

    /**
     * @return true if it is a development enviroment, false otherwise.
     */
    public final boolean isDevelopmentEnvironment()
    {
        return getPrefsEntry(mContext).getBoolean(PREFS_DEVELOPMENT_ENABLED, false);
    }

    @Deprecated
    public final void setDevelopmentEnvironment(boolean enabled)
    {
       getPrefsEntry(mContext)
               .putBoolean(PREFS_DEVELOPMENT_ENABLED, enabled)
               .commit();
    }

    /**
     * The flag becomes true only when this device's id is non-empty and equals one of ids exactly.
     * For example, ids {"a","b"} on device "b" gives true, while null ids or an empty device id
     * give false. Either way the stored flag is overwritten, including any value set earlier
     * through setDevelopmentEnvironment.
     */
    public final void setDevelopmentDevices(String... ids)
    {
        boolean isDev = false;

        String deviceId = DeviceInfo.getDeviceId(mContext);

        if(!ValidationUtils.isEmpty(deviceId) && ids != null)
        {
            for(String id : ids)
            {
                if(deviceId.equals(id))
                {
                    isDev = true;
                    break;
                }
            }
        }

        getPrefsEntry(mContext)
                .putBoolean(PREFS_DEVELOPMENT_ENABLED, isDev)
                .commit();

    }

    public final void setLogEnabled(boolean enabled)
    {
        getPrefsEntry(mContext).putBoolean(PREFS_LOGS_ENABLED, enabled).commit();
    }

    public final boolean isLogEnabled()
    {
        // Logging defaults to true when unset, unlike the development flag, which defaults to
        // false.
        return getPrefsEntry(mContext).getBoolean(PREFS_LOGS_ENABLED, true);
    }
}
