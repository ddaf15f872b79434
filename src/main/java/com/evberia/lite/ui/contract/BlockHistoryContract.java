package com.evberia.lite.ui.contract;

import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.lookup.type.item.ProfileEntry;

import java.util.List;

/**
 * Presenter of the block history list. The Listener gets the presenter's failures, the loaded
 * list and the entries updated by a lookup.
 */
public interface BlockHistoryContract {
    void stop();
    void delete(BlockRecord record);
    void refresh();
    void clearAll();

    interface Listener
    {
        void onLoadFailed();
        void onUnblockFailed();
        void onDeleteFailed();
        void onClearFailed();

        void onItemsLoaded(List<ProfileEntry> items);
        void onItemsUpdated(List<ProfileEntry> items);
    }

    void start();
    void unblock(BlockRecord record);
}
