package com.evberia.lite.manager;

/**
 * Completion handler for a remote config task.
 */
public final class RemoteConfigFetchListener implements com.google.android.gms.b.a_2<Void> {

    final RemoteConfigManager manager;
    final RemoteConfigManager.Callback callback;
    final com.google.firebase.a.a_2 config;

    public RemoteConfigFetchListener(final RemoteConfigManager manager, final com.google.firebase.a.a_2 config, final RemoteConfigManager.Callback callback) {
        this.manager = manager;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void a(com.google.android.gms.b.b_2<Void> task) {
        // config.b() runs only when task.b() is true. The callback below runs either way.
        if (task.b()) {
            config.b();
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
