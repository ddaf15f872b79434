/*
 * Writes one BlockRecord as a new block history row through the content resolver and is meant to
 * run as a Callable on a background scheduler. Success carries no value, and failure shows up as
 * an exception thrown from call().
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.evberia.lite.MyApplication;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.provider.WCLiteContract;

import java.util.concurrent.Callable;

public final class InsertRecordCallable implements Callable<Void> {
    final BlockRecord record;

    public InsertRecordCallable(BlockRecord record) {
        this.record = record;
    }

    @Override
    public Void call() throws Exception {
        // 設定 ContentValues
        ContentValues values = new ContentValues();
        // record must not be null, because it is dereferenced here without a check.
        values.put("number", record.number);
        values.put("e164", record.name);
        // With no category, the reason column is left out of the values. Otherwise the enum
        // constant's name is stored, the string that BlockHistoryDatabase later passes to
        // BlockRecord.parse.
        if (record.category != null) {
            values.put("reason", record.category.name());
        }
        values.put("timestamp", record.timestamp);

        // insert 到 provider 去...
        final ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
        resolver.insert(WCLiteContract.BlockHistory.CONTENT_URI, values);

        // 此 call 方法若執行到此，就是成功了，所以直接回傳 null
        return null;
    }
}
