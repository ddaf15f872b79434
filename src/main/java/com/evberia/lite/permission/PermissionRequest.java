/*
 * Pairs permissions with a callback. getPermissions returns only the permissions still unanswered,
 * and the callback runs once none remain.
 */
package com.evberia.lite.permission;

public final class PermissionRequest {

	public interface PermissionCallback {
		void onResult(boolean granted);
	}

	PermissionState state;
	public PermissionCallback callback = null;

	public PermissionRequest(String[] permissions, PermissionCallback callback) {
		state = new PermissionState(permissions);
		this.callback = callback;
	}

	public String[] getPermissions() {
		return state.pending.toArray(new String[state.pending.size()]);
	}
}
