package com.evberia.lite.ui.contract;

import android.net.Uri;

/**
 * Presenter of the custom block number page. The Listener hears of block changes, an added
 * number and failures.
 */
public interface CustomBlockNumberContract {
    void attach();
    void addContact(Uri uri);
    void addNumber(String number);
    void detach();

    void removeNumber(String number);

    interface Listener
    {
        void onBlocksChanged();
        void onAddSucceeded();
        void onFailed();
    }
}
