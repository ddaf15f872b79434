/*
 * Short-lived activity that, on API 23 and above, opens the system overlay-permission screen, then
 * one second later opens a hint dialog activity on top of it. It finishes on its second onResume,
 * when the user returns from those screens. Before finishing, it opens MainActivity if the
 * prefFirstIntroComplete preference is set.
 */
package com.evberia.lite.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evberia.lite.MyApplication;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.pref.AppPrefs;
import com.google.firebase.perf.metrics.AppStartTrace;

public class SystemAlertPermissionMediateActivity extends Activity {
	/**
	 * False until the first onResume, which directly follows onCreate; any later onResume means
	 * the user came back.
	 */
	boolean hasResumedOnce = false;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, SystemAlertPermissionMediateActivity.class);
		// NEW_TASK lets callers start this activity from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.SystemAlertPermissionMediateActivity");
		super.onCreate(savedInstanceState);
		// Zero animations make the switch into this activity show no transition.
		overridePendingTransition(0, 0);
		PermissionManager.getInstance();

		// Overlay permission exists only from API 23, so older devices get only the delayed hint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Intent intent = PermissionManager.createOverlayPermissionIntent();
				MyApplication.getAppContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Ignored; the hint dialog below is still shown
			}
		}

		// The Handler is created in onCreate and so runs on the main thread; the hint opens 1000
		// ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent systemAlertPermissionHintIntent = SystemAlertPermissionHintDialogActivity.createIntent(MyApplication.getAppContext());
				startActivity(systemAlertPermissionHintIntent);
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.SystemAlertPermissionMediateActivity");
		super.onResume();
		// The first resume only sets the flag, so the activity doesn't close before the user has
		// left.
		if (!hasResumedOnce) {
			hasResumedOnce = true;
		} else {
			if (AppPrefs.getInstance().getBoolean("prefFirstIntroComplete")) {
				Intent mainIntent = new Intent();
				mainIntent.setClass(this, MainActivity.class);
				startActivity(mainIntent);
			}
			finish();
		}
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.SystemAlertPermissionMediateActivity");
		super.onStart();
	}
}
