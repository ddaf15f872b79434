package com.evberia.lite.ui.contract;

import com.evberia.adsdk.loader.AdContent;
import com.evberia.lite.lookup.CallLogEntry;

import java.util.List;

/**
 * Contract for the call-record list.
 */
public interface RecordView {
    void clear();
    void addRecords(List<CallLogEntry> item);
    void addRecord(CallLogEntry entry);

    void onReady();

    void removeRecord(CallLogEntry entry);

    void onEmpty();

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

        void onItemsAdded(List<CallLogEntry> item);
        void onItemsRemoved(List<CallLogEntry> item);
    }
}
