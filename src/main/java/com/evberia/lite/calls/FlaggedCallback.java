package com.evberia.lite.calls;

import com.evberia.lite.blocker.Callback;
import com.evberia.lite.lookup.CallLogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets each entry's flag to whether its normalized number is in the returned list. All other
 * entries are reset to false.
 */
final class FlaggedCallback extends Callback.EmptyCallback<List<String>> {
    final CallLogsPresenter presenter;

    FlaggedCallback(CallLogsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(List<String> flaggedNumbers) {
        // Iterates over a copy, taken under the lock, because the list may be rebuilt on another
        // thread.
        List<CallLogEntry> cachedEntries;
        synchronized (presenter.lock) {
            cachedEntries = new ArrayList<>(presenter.callLogs);
        }
        for (CallLogEntry entry : cachedEntries) {
            entry.flagged = flaggedNumbers.contains(entry.getLabel());
        }
    }
}
