/*
 * Runs on the main thread with the snapshot from LoadRecordsTask. It hands the entries to refresh,
 * then collects the labels of known numbers from the presenter's list and passes them to
 * loadCustomBlocks. The FlaggedCallback in that call sets each entry's flag.
 */
package com.evberia.lite.calls;

import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.MatchingNumbersCallback;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

final class LoadResultCallback implements Action1 {
    final CallLogsPresenter presenter;

    LoadResultCallback(CallLogsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        List<CallLogEntry> callLogs = (List<CallLogEntry>) o;

        // Populate model
        presenter.refresh.onItemsLoaded(callLogs);

        // Prepare flaggedStatus
        Set<String> flaggedNumbers = new HashSet<>();
        // Reads a copy of presenter.callLogs, taken under its lock as callLogChangeListener does,
        // because a later load may clear it.
        List<CallLogEntry> cachedEntries;
        synchronized (presenter.lock) {
            cachedEntries = new ArrayList<>(presenter.callLogs);
        }
        for (CallLogEntry entry : cachedEntries) {
            // Uses the same filter as callLogChangeListener, so private and unknown numbers never
            // take part in flagging.
            if (!CallUtils.isUnknownNumber(entry.getName(), CallUtils.CallKind.CALL)) {
                flaggedNumbers.add(entry.getLabel());
            }
        }

        // Update it now
        BlockManager blockManager = BlockManager.InstanceHolder.getInstance();
        ArrayList<String> numbers = new ArrayList<>(flaggedNumbers);
        blockManager.loadCustomBlocks(new MatchingNumbersCallback(blockManager, numbers, new FlaggedCallback(presenter)), true);
    }
}
