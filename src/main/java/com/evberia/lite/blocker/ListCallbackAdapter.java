/*
 * Bridges the DAO's ResultCallback for block rule lists to this package's Callback. It passes the
 * list or the error through unchanged and ignores both when the callback is null.
 */
package com.evberia.lite.blocker;

import java.util.List;

import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.block.rule.BlockRule;

public final class ListCallbackAdapter implements ResultCallback<List<BlockRule>> {
    final BlockManager manager;
    final Callback callback;

    public ListCallbackAdapter(BlockManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(List<BlockRule> result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
