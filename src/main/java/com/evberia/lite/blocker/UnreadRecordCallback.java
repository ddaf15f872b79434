/*
 * Result handler that stores a fetched BlockRecord on the caller's BlockRecordItem and hands that
 * same item on. The callback therefore receives an item whose record is already filled in.
 */
package com.evberia.lite.blocker;

import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.check.result.BlockRecordItem;

public final class UnreadRecordCallback implements ResultCallback {
    final ListenerRegistry registry;
    final BlockRecordItem item;
    final Callback callback;

    public UnreadRecordCallback(ListenerRegistry registry, BlockRecordItem item, Callback callback) {
        this.registry = registry;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onResult(Object object) {
        BlockRecord record = (BlockRecord) object;
        // The item is changed in place, so anyone else holding it also sees the new record.
        item.record = record;
        if (callback != null) {
            callback.onResult(item);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            callback.onResult(item);
        }
    }
}
