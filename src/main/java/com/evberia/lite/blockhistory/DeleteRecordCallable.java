/*
 * Deletes the block history rows whose timestamp equals the given record's timestamp and returns
 * how many rows were removed.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;

import com.evberia.lite.MyApplication;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.provider.WCLiteContract;

import java.util.concurrent.Callable;

public final class DeleteRecordCallable implements Callable<Integer> {
    final BlockRecord record;

    public DeleteRecordCallable(BlockRecord record) {
        this.record = record;
    }

    @Override
    public Integer call() throws Exception {
        final ContentResolver resolver = MyApplication.getAppContext().getContentResolver();

        String where = null;
        // With a null record the selection stays null and every row is deleted. Rows that share a
        // timestamp are all removed together.
        if (record != null) {
            where = "timestamp=" + record.timestamp;
        }
        final int rowAffected = resolver.delete(WCLiteContract.BlockHistory.CONTENT_URI, where, null);

        return rowAffected;
    }
}
