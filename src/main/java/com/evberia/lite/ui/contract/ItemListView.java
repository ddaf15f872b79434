package com.evberia.lite.ui.contract;

import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.lookup.type.item.ProfileEntry;

import java.util.List;

/**
 * Contract for a list of items. The Listener gets the presenter's failures and whole lists of
 * added or removed profile entries.
 */
public interface ItemListView {
    void hideEmpty();
    void hideItem(BlockRecord first);
    void refresh();
    void dismiss();

    interface Listener
    {
        void onLoadFailed();
        void onShowItemFailed();
        void onHideItemFailed();
        void onDismissFailed();

        void onItemsAdded(List<ProfileEntry> item);
        void onItemsRemoved(List<ProfileEntry> item);
    }

    void showEmpty();
    void showItem(BlockRecord record);
}
