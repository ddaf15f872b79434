package com.evberia.lite.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberia.lite.MyApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * PrefsBase provides a convenient way to access a shared preference space. This class needs to be
 * subclassed to store different groups of preferences. Each subclass should override
 * {@link #getPrefsName()} to return a different name, so that a unique shared preference space is
 * utilized.
 */
public abstract class PrefsBase {
	private Map<Object, Object> defaults = new HashMap<>();
	private WeakReference<SharedPreferences> prefsRef = null;

	public PrefsBase(){
		// Runs before subclass constructors, so loadDefaults must not rely on subclass instance
		// fields.
		loadDefaults(defaults);
	}

	/**
	 * Gets the {@link android.content.SharedPreferences} of this preference space.
	 */
	public final SharedPreferences getPreferences() {
		SharedPreferences prefs = null;
		// Only a weak reference is held. After it is cleared, the preferences are fetched again by
		// the same name, mode 0 being private.
		if (prefsRef != null) {
			prefs = prefsRef.get();
		}
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
			prefsRef = new WeakReference<SharedPreferences>(prefs);
		}
		return prefs;
	}

	protected abstract void loadDefaults(Map<Object, Object> defaults);
	/**
	 * Returns the unique shared preference space name
	 */
	protected abstract String getPrefsName();

	public final void setFlag(String key) {
		// apply writes to disk asynchronously, but readers of these preferences see the change at
		// once.
		getPreferences().edit().putBoolean(key, true).apply();
	}

	public final boolean contains(String key) {
		return getPreferences().contains(key);
	}

	public final void setInt(String key, int val) {
		getPreferences().edit().putInt(key, val).apply();
	}

	/**
	 * The default is unboxed, so a key missing from loadDefaults throws NullPointerException when
	 * no value is stored.
	 */
	public final boolean getBoolean(String key) {
		return getPreferences().getBoolean(key, (Boolean) defaults.get(key));
	}

	/**
	 * Same rule as getBoolean: the key needs an Integer default.
	 */
	public final int getInt(String key) {
		return getPreferences().getInt(key, (Integer) defaults.get(key));
	}

	public final String getString(String key) {
		return getPreferences().getString(key, (String) defaults.get(key));
	}
}
