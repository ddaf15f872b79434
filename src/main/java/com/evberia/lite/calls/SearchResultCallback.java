package com.evberia.lite.calls;

import com.evberia.lite.lookup.CallLogEntry;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands updated entries to refresh.onItemsUpdated on the main thread. The list is empty when
 * nothing matched.
 */
final class SearchResultCallback implements Action1 {
    final CallLogsPresenter presenter;

    SearchResultCallback(CallLogsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        List<CallLogEntry> updateItems = (List<CallLogEntry>) o;
        presenter.refresh.onItemsUpdated(updateItems);
    }
}
