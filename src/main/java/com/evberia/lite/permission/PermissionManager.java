package com.evberia.lite.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.evberia.lite.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionManager {

	private static final String TAG = PermissionManager.class.getSimpleName();

	public static final String[] PERMISSIONS = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_CALL_LOG,
	};

	/**
	 * used to cache granted statements so that PackageManager doesn't need to be referenced again
	 */
	private Hashtable<String, Integer> grantResults = new Hashtable<>();

	/**
	 * used to record permissions we have asked for, prevent requesting permissions frequently
	 */
	private Set<String> grantedPermissions = new HashSet<>();

	@TargetApi(android.os.Build.VERSION_CODES.M)
	public static boolean hasOverlayPermission() {
		// Before M the overlay permission comes with install, so no runtime check is made.
		return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M ||
				Settings.canDrawOverlays(MyApplication.getAppContext());
	}

	/**
	 * Requests waiting for results, in arrival order. One result can finish several requests that
	 * share permissions.
	 */
	ArrayList<PermissionRequest> pendingRequests = new ArrayList<>();

	/**
	 * Get permissions not granted nor pending
	 * @param permissions permissions to filter
	 * @return permissions not granted nor pending
	 */
	private synchronized String[] filterRequestable(String[] permissions) {
		String[] ungranted = getUngrantedPermissions(permissions);

		// Example: if READ_CALL_LOG was asked by an earlier request and READ_PHONE_STATE is
		// granted, the result is empty and nothing new is asked.
		List<String> requestable = new ArrayList<>(Arrays.asList(ungranted));
		requestable.removeAll(grantedPermissions);
		return requestable.toArray(new String[requestable.size()]);
	}

	@TargetApi(android.os.Build.VERSION_CODES.M)
	public static Intent createOverlayPermissionIntent() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + MyApplication.getAppContext().getPackageName()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static final class InstanceHolder {
		private static volatile PermissionManager INSTANCE = new PermissionManager();
	}

	public static PermissionManager getInstance(){
		return InstanceHolder.INSTANCE;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public final synchronized void requestPermissions(Activity activity, PermissionRequest request) {
		// Queued even when nothing is asked now. The request finishes only when a result covers
		// all its pending permissions.
		pendingRequests.add(request);
		String[] permissions = filterRequestable(request.getPermissions());
		if (permissions != null && permissions.length > 0) {
			android.support.v4.app.ActivityCompat.requestPermissions(activity, permissions, 866);
			// Marked as asked, so later requests for the same permissions wait for this result
			// instead of asking again.
			grantedPermissions.addAll(Arrays.asList(permissions));
		}
		// Permissions already granted are asked of no one and get no result, so they are answered
		// here.
		for (String permission : request.getPermissions()) {
			if (isPermissionGranted(permission)) {
				onRequestPermissionsResult(new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
			}
		}
	}

	public final synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
		// An empty result drops every pending request
		if (permissions.length == 0) {
			pendingRequests.clear();
			grantedPermissions.clear();
			return;
		}

		Iterator<PermissionRequest> i = pendingRequests.iterator();

		while(i.hasNext()) {
			PermissionRequest request = i.next();

			if (request == null) {
				i.remove();
				continue;
			}

			PermissionState state = request.state;
			// Uses the shorter array length so mismatched arrays cannot index out of bounds.
			// Permissions past that length stay pending.
			int count = permissions.length;
			if (grantResults.length < count) {
				count = grantResults.length;
			}
			for (int index = 0; index < count; index++) {
				String permission = permissions[index];
				int result = grantResults[index];
				if (state.pending.contains(permission)) {
					state.pending.remove(permission);
					state.results.put(permission, result);
				}
			}

			boolean finished = request.state.pending.size() == 0;

			if (finished && request.callback != null) {
				boolean allGranted = state.pending.size() == 0;
				for (Map.Entry<String, Integer> entry : state.results.entrySet()) {
					if (entry.getValue().intValue() != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
				request.callback.onResult(allGranted);
			}

			if (finished) {
				i.remove();
			}
		}

		// Rebuilt from unfinished requests, so their permissions are not asked again while
		// answered ones may be.
		grantedPermissions.clear();
		for(PermissionRequest request : pendingRequests) {
			if (request != null) {
				grantedPermissions.addAll(Arrays.asList(request.getPermissions()));
			}
		}
	}

	/**
	 * Checks if a permission is granted to the app
	 * @param permission the permission to check
	 * @return true if the permission is granted; false otherwise
	 */
	public final boolean isPermissionGranted(String permission) {
		// Only grants are cached. A denied or unknown permission is checked again on each call, so
		// a later grant is seen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (grantResults.containsKey(permission) && grantResults.get(permission) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				int check = MyApplication.getAppContext().checkSelfPermission(permission);
				grantResults.put(permission, check);
				return check == PackageManager.PERMISSION_GRANTED;
			}
		} else {
			// always granted when < M
			return true;
		}
	}

	/**
	 * Checks if the permissions specified are granted.
	 * @param capabilities the permissions to check
	 * @return the ungranted permissions
	 */
	public final String[] getUngrantedPermissions(String[] capabilities) {
		List<String> requestList = new ArrayList<>();
		for (String p : capabilities) {
			if (!isPermissionGranted(p)) {
				requestList.add(p);
			}
		}
		String[] ungranted = new String[requestList.size()];
		requestList.toArray(ungranted);
		return ungranted;
	}
}
