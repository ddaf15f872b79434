package com.evberia.lite.ui.contract;

import com.evberia.lite.lookup.LookupResult;

/**
 * Contract for a preference panel. The Listener reports when changes are applied, an error
 * message, or a lookup result.
 */
public interface PreferenceView {
    void clear();
    void setTitle(String title);
    void setEnabled(boolean audit);
    void setCount(int count);
    void show();
    void hide();

    interface Listener
    {
        void onApplied();
        void onError(String error);
        void onResult(LookupResult result);
    }
}
