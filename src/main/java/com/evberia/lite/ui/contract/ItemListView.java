package com.evberia.lite.ui.contract;

import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.lookup.type.item.ProfileEntry;

import java.util.List;

/**
 * Contract for a list of items. The Listener gets lifecycle events and whole lists of added or
 * removed profile entries.
 */
public interface ItemListView {
    void hideEmpty();
    void hideItem(BlockRecord first);
    void refresh();
    void dismiss();

    interface Listener
    {
        void onStart();
        void onStop();
        void onPause();
        void onResume();

        void onItemsAdded(List<ProfileEntry> item);
        void onItemsRemoved(List<ProfileEntry> item);
    }

    void showEmpty();
    void showItem(BlockRecord record);
}
