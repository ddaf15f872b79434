/*
 * Declares the app's preference keys and their defaults, stored through PrefsBase in a file named
 * after this class and shared by a single instance.
 */
package com.evberia.lite.pref;

import java.util.Map;

public class AppPrefs extends PrefsBase {
	public static final String KEY_PREF_INTRO_COMPLETE = "prefFirstIntroComplete";
	public static final String KEY_PREF_CALL_ALERT_FLAG = "prefCallAlertShowed";
	public static final String KEY_PREF_INIT_DDD_SETTING = "prefInitDDDSetting";
	public static final String KEY_PREF_DDD_SETTING = "prefDDDSetting";
	public static final String KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT = "prefUnreadBlockHistoryCount";

	@Override
	protected final void loadDefaults(Map<Object, Object> defaults) {
		// Each default's type fixes which PrefsBase getter can read the key, because the getters
		// cast the default. Reading KEY_PREF_DDD_SETTING with getInt, for example, throws
		// ClassCastException.
		defaults.put(KEY_PREF_INTRO_COMPLETE, false);
		defaults.put(KEY_PREF_CALL_ALERT_FLAG, false);
		defaults.put(KEY_PREF_INIT_DDD_SETTING, false);
		defaults.put(KEY_PREF_DDD_SETTING, "");
		defaults.put(KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT, 0);
	}

	private static final class InstanceHolder {
		static volatile private AppPrefs INSTANCE = new AppPrefs();
	}

	private AppPrefs(){}

	public static AppPrefs getInstance(){
		return InstanceHolder.INSTANCE;
	}

	@Override
	protected final String getPrefsName() {
		return AppPrefs.class.getSimpleName();
	}
}
