/*
 * A cancellable request whose listener hears when it has finished.
 */
package com.evberia.lite.callback;

public interface RequestCallback {
    void cancel();
    void setListener(Listener listener);

    public interface Listener {
        void onFinished();
    }
}
