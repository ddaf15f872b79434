/*
 * Reads the block history from the content provider and attaches to each record the rules that
 * currently match it. loadRecent queries on an io thread, newest first and optionally capped. It
 * builds a BlockRecord from each row, then rebuilds each record's rule lists through
 * BlockRuleDao.checkShouldBlock. The list, or the error, is delivered to the callback on the main
 * thread. An empty table yields an empty list, not null.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.database.Cursor;

import com.evberia.lite.MyApplication;
import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.provider.WCLiteContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 操作 blockHistory 資料的東西
 */

public final class BlockHistoryDatabase {

    /**
     * 從 database 的 blockHistory table 取得指定資料
     *
     * @param limit    查詢筆數，值小於等於 0 時表示全部
     * @param callback 是一個 ResultCallback<List<BlockRecord>> 是主執行緒，可以直接用
     */
    public static void loadRecent(final int limit, final ResultCallback<List<BlockRecord>> callback) {
        // Both the query and the rule checks run inside fromCallable, so both happen off the main
        // thread, and an exception from either goes to onError.
        Single.fromCallable(new Callable<List<BlockRecord>>() {
            @Override
            public List<BlockRecord> call() throws Exception {
                return queryRecords();
            }

            private List<BlockRecord> queryRecords() {
                List<BlockRecord> list = new ArrayList<>();

                Cursor cursor = null;
                try {
                    final ContentResolver resolver = MyApplication.getAppContext().getContentResolver();

                    // The cap is carried in the sort-order argument: a limit of 20 gives
                    // "timestamp DESC LIMIT 20", while 0 gives plain "timestamp DESC".
                    String order = "timestamp" + " DESC";
                    if (limit > 0) {
                        order += " LIMIT " + limit;
                    }

                    /* 查詢與讀取結果 */
                    cursor = resolver.query(WCLiteContract.BlockHistory.CONTENT_URI,
                            null, null, null, order);

                    // moveToFirst is false for an empty result, so the loop is skipped; a null
                    // cursor is treated the same way, and both leave the list empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        // Column indexes are looked up once before the loop instead of for every
                        // row.
                        int numberIdx = cursor.getColumnIndex("number");
                        int numberE164Idx = cursor.getColumnIndex("e164");
                        int category = cursor.getColumnIndex("reason");
                        int timeIdx = cursor.getColumnIndex("timestamp");
                        // A do-while is used because moveToFirst has already put the cursor on the
                        // first row.
                        do {
                            BlockRecord block = BlockRecord.parse(
                                    cursor.getString(numberIdx),
                                    cursor.getString(numberE164Idx),
                                    cursor.getString(category),
                                    cursor.getLong(timeIdx));
                            list.add(block);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // Closing in finally releases the cursor even when parse or a read throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // 結果出來後把 block rule 設定一下
                for (BlockRecord record : list) {
                    // Runs after the cursor is closed, with one rule lookup per record, using the
                    // record's number field.
                    RuleGroup group = BlockRuleDao.checkShouldBlock(record.number);
                    List<BlockRule> rules = group.rules;
                    // Each list is cleared before the copy, so any rules the record already held
                    // are replaced rather than added to.
                    record.ruleGroup.rules.clear();
                    record.ruleGroup.rules.addAll(rules);
                    List<NumberRule> numberRules = group.numberRules;
                    record.ruleGroup.numberRules.clear();
                    record.ruleGroup.numberRules.addAll(numberRules);
                }

                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<BlockRecord>>() {
                    @Override
                    public void onError(Throwable error) {
                        // A null callback drops the outcome, but the query still runs.
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(List<BlockRecord> r) {
                        if (callback != null) {
                            callback.onResult(r);
                        }
                    }
                });
    }

}
