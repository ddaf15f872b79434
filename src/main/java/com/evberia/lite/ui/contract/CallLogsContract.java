package com.evberia.lite.ui.contract;

import com.evberia.adsdk.loader.AdContent;
import com.evberia.lite.lookup.CallLogEntry;

import java.util.List;

/**
 * Contract for the call-record list.
 */
public interface CallLogsContract {
    void start();
    void addRecords(List<CallLogEntry> item);
    void addRecord(CallLogEntry entry);

    void stop();

    void removeRecord(CallLogEntry entry);

    void reload();

    /**
     * The Listener carries loaded ad content.
     */
    interface Listener
    {
        void onAdResult(AdContent ad);
    }

    /**
     * The Callback gets the add/remove results and batches of call log entries added or removed.
     */
    interface Callback
    {
        void onAddSucceeded();
        void onAddFailed();
        void onRemoveSucceeded();
        void onRemoveFailed();

        void onItemsLoaded(List<CallLogEntry> item);
        void onItemsUpdated(List<CallLogEntry> item);
    }
}
