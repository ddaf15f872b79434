/*
 * Tracks one request: unanswered permissions in pending, and each answered permission's grant
 * result in results; duplicate inputs collapse.
 */
package com.evberia.lite.permission;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PermissionState {
	Set<String> pending = null;
	HashMap<String, Integer> results = null;

	public PermissionState(String[] permissions) {
		pending = new HashSet<>(Arrays.asList(permissions));
		results = new HashMap<>();
	}
}
