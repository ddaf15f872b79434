/*
 * Chooses the launch screen: the intro activity until the intro is marked complete, otherwise the
 * intent that SystemAlertPermissionMediateActivity builds.
 */
package com.evberia.lite.permission;

import android.content.Context;
import android.content.Intent;

import com.evberia.lite.activity.IntroActivity;
import com.evberia.lite.activity.SystemAlertPermissionMediateActivity;
import com.evberia.lite.pref.AppPrefs;

public final class StartupRouter {
	public static Intent createStartupIntent(Context context) {
		Intent intent = null;
		// Reads false when the key was never stored, from the AppPrefs defaults.
		boolean isIntroComplete = AppPrefs.getInstance().getBoolean(AppPrefs.KEY_PREF_INTRO_COMPLETE);
		if (!isIntroComplete){
			intent = new Intent();
			intent.setClass(context, IntroActivity.class);
		} else {
			intent = SystemAlertPermissionMediateActivity.createIntent(context);
		}

		return intent;
	}
}
