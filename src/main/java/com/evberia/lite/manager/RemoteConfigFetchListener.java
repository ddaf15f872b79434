package com.evberia.lite.manager;

/**
 * Completion handler for a remote config task.
 */
public final class RemoteConfigFetchListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final RemoteConfigManager manager;
    final RemoteConfigManager.Callback callback;
    final com.google.firebase.remoteconfig.FirebaseRemoteConfig config;

    public RemoteConfigFetchListener(final RemoteConfigManager manager, final com.google.firebase.remoteconfig.FirebaseRemoteConfig config, final RemoteConfigManager.Callback callback) {
        this.manager = manager;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        // config.activateFetched() runs only on success. The callback below runs either way.
        if (task.isSuccessful()) {
            config.activateFetched();
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
