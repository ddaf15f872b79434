/*
 * Wraps a callback that takes a list so that it reports only one BlockRecord, the first one, which
 * suits a query such as loadRecent with a limit of 1. Errors are passed through unchanged.
 */
package com.evberia.lite.blockhistory;

import com.evberia.lite.check.result.BlockRecord;

import java.util.List;

/*
 * 只把查詢結果的第一筆交給 callback，沒有資料時給 null
 */
public final class FirstItemCallback implements ResultCallback<List<BlockRecord>> {
    final ResultCallback<BlockRecord> callback;

    public FirstItemCallback(ResultCallback<BlockRecord> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<BlockRecord> list) {
        if (callback != null) {
            // The wrapped callback must accept null here. Records after the first are ignored.
            if (list != null && list.size() > 0) {
                callback.onResult(list.get(0));
            } else {
                callback.onResult(null);
            }

        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
