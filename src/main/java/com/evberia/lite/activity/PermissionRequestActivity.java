/*
 * Lets an activity stand as a PermissionRequester, working with the PermissionManager singleton.
 * request() trims the list to ungranted permissions and either reports success at once or hands a
 * PermissionRequest to the manager with this activity. Results for the manager's request code are
 * passed back to it in onRequestPermissionsResult.
 */
package com.evberia.lite.activity;

import android.support.v7.app.AppCompatActivity;

import com.evberia.lite.callback.PermissionRequester;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.permission.PermissionRequest;

public class PermissionRequestActivity extends AppCompatActivity implements PermissionRequester {

	@Override
	public final void request(String[] permissions, PermissionRequest.PermissionCallback callback) {
		permissions = PermissionManager.getInstance().getUngrantedPermissions(permissions);
		// With nothing left to ask for, the callback gets true without any system dialog.
		if (permissions.length > 0) {
			PermissionRequest request = new PermissionRequest(permissions, callback);
			String[] requestablePermissions = request.getPermissions();

			// A PermissionRequest whose getPermissions() is null or empty also counts as granted,
			// through its own callback field.
			if (requestablePermissions != null && requestablePermissions.length > 0) {
				PermissionManager.getInstance().requestPermissions(this, request);
			} else {
				PermissionRequest.PermissionCallback requestCallback = request.callback;
				if (requestCallback != null) {
					requestCallback.onResult(true);
				}
			}
		} else  {
			callback.onResult(true);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Permission requests started by PermissionManager
			case 866:
				PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
				break;
			default:
				// Other request codes go to the superclass, so results for other requests still
				// reach their handlers.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
}
