package com.evberia.lite.ui.contract;

import android.net.Uri;

/**
 * Contract for a link screen. The Listener reports open, close and share actions.
 */
public interface LinkView {
    void reset();
    void openUri(Uri uri);
    void openLink(String link);
    void close();

    void copyLink(String link);

    interface Listener
    {
        void onOpen();
        void onClose();
        void onShare();
    }
}
