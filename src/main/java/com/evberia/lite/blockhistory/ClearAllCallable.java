/*
 * Deletes every row of the block history table through the content resolver and returns the number
 * of rows removed; the null selection is what makes it match all rows.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;

import com.evberia.lite.MyApplication;
import com.evberia.lite.provider.WCLiteContract;

import java.util.concurrent.Callable;

public final class ClearAllCallable implements Callable<Integer> {
    public ClearAllCallable() {
    }

    @Override
    public Integer call() throws Exception {
        final ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
        return resolver.delete(WCLiteContract.BlockHistory.CONTENT_URI, null, null);
    }
}
