/*
 * Contract for asking for permissions and reporting the outcome through a callback.
 */
package com.evberia.lite.callback;

import com.evberia.lite.permission.PermissionRequest;

public interface PermissionRequester {
    void request(String[] permissions, PermissionRequest.PermissionCallback callback);
}
