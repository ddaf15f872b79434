/*
 * Keeps the call dialog's vertical position in a preference file of its own, separate from
 * AppPrefs, with a default of 0.
 */
package com.evberia.lite.pref;

import java.util.Map;

public class DialogPrefs extends PrefsBase {
	public static final String KEY_PREF_CALL_DIALOG_Y_POSITION = "prefCallDialogYPosition";

	@Override
	protected final void loadDefaults(Map<Object, Object> defaults) {
		// The default is an int, so this key must be read with getInt.
		defaults.put(KEY_PREF_CALL_DIALOG_Y_POSITION, 0);
	}

	private static final class InstanceHolder {
		static volatile private DialogPrefs INSTANCE = new DialogPrefs();
	}

	private DialogPrefs(){}

	public static DialogPrefs getInstance(){
		return InstanceHolder.INSTANCE;
	}

	@Override
	protected final String getPrefsName() {
		return DialogPrefs.class.getSimpleName();
	}
}
