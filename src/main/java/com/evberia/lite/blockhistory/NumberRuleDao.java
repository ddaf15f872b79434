/*
 * Stores and reads the user's custom blocked-number entries behind the CustomBlockNumber content
 * URI. Each entry is a row with number, e164 and match_type, where match_type holds the enum name.
 * The insert methods write rule.name into number and rule.number into e164, and deleteRule matches
 * rows on e164 and match_type. Each Async method wraps a provider call in an RxJava Single run on
 * the io scheduler, then delivers to a ResultCallback on the main thread, skipping a null
 * callback. BlockRuleDao.checkShouldBlock reads these entries through getAllNumberRules.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.evberia.lite.MyApplication;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.provider.WCLiteContract.CustomBlockNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class NumberRuleDao {

    // --------------------------------------------------------------------------------
    // Block call by number
    // --------------------------------------------------------------------------------

    public static void countRulesAsync(final ResultCallback<Integer> callback) {
        // countRules runs on the io scheduler, and its value reaches the callback on the main
        // thread.
        Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return countRules();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<Integer>() {
              @Override public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override public void onSuccess(Integer value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }

    /**
     * Counts by querying every row with all columns and taking Cursor.getCount; a null cursor is
     * reported as 0. The finally block closes the cursor after the return value has been computed.
     */
    public static int countRules() {
        Cursor c = null;
        try {
            c = MyApplication.getAppContext().getContentResolver().query(
                CustomBlockNumber.CONTENT_URI, null, null, null, null);

            if (c == null) {
                return 0;
            } else {
                return c.getCount();
            }

        } finally {
            if (c != null)
                c.close();
        }
    }



    /**
     * Async wrapper for getAllNumberRules; an exception from the query reaches onError on the main
     * thread.
     */
    public static void getAllNumberRulesAsync(final ResultCallback<List<NumberRule>> callback) {
        Single.fromCallable(new Callable<List<NumberRule>>() {
            @Override
            public List<NumberRule> call() throws Exception {
                return getAllNumberRules();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<List<NumberRule>>() {
              @Override public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override public void onSuccess(List<NumberRule> value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }

    /**
     * Columns are read by name, and the match_type text is turned back into an enum by
     * MatchType.parse. A null cursor or no rows gives an empty list. Unlike BlockRuleDao,
     * exceptions are not passed to ErrorReporter.report; they simply propagate.
     */
    public static List<NumberRule> getAllNumberRules() {
        List<NumberRule> rules = new ArrayList<>();

        ContentResolver r = MyApplication.getAppContext().getContentResolver();
        Cursor c = null;
        try {
            c = r.query(CustomBlockNumber.CONTENT_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                int numberColumn = c.getColumnIndex("number");
                int e164Column = c.getColumnIndex("e164");
                int matchTypeColumn = c.getColumnIndex("match_type");

                do {
                    String number = c.getString(numberColumn);
                    String e164 = c.getString(e164Column);
                    // The insert methods store matchType.name() in this column, so the text read
                    // here is an enum constant name.
                    NumberRule.MatchType matchType = NumberRule.MatchType.parse(
                        c.getString(matchTypeColumn));
                    rules.add(new NumberRule(number, e164, matchType));

                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return rules;
    }

    /**
     * Deletes rows whose e164 equals number.number and whose match_type equals the enum name, the
     * same two values the insert methods store. A rule with the same number but another match type
     * is kept. A null argument sends a null where clause and no args, so the provider gets no row
     * filter. Returns the provider's deleted-row count.
     */
    public static Integer deleteRule(NumberRule number) {
        String where = null;
        String[] whereArgs = null;

        if (number != null) {
            where = "e164=? AND match_type=?";
            whereArgs = new String[] { number.number, number.matchType.name() };
        }

        return MyApplication.getAppContext().getContentResolver().delete(
            CustomBlockNumber.CONTENT_URI, where, whereArgs);
    }

    /**
     * Async wrapper for deleteRule; the callback receives the deleted-row count on the main
     * thread.
     */
    public static void deleteRuleAsync(final NumberRule number,
                                       final ResultCallback<Integer> callback) {
        Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return NumberRuleDao.deleteRule(number);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<Integer>() {
              @Override public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override public void onSuccess(Integer value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }

    /**
     * Inserts one row. The Uri that insert returns is discarded, and on success the callback
     * receives null. The column mapping must stay in step with deleteRule, which looks up e164
     * using the rule's number field.
     */
    public static void addRuleAsync(final NumberRule rule, final ResultCallback<Void> callback) {
        Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ContentValues v = new ContentValues();
                v.put("number", rule.name);
                v.put("e164", rule.number);
                v.put("match_type", rule.matchType.name());

                MyApplication.getAppContext().getContentResolver().insert(
                    CustomBlockNumber.CONTENT_URI, v);

                return null;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<Void>() {
              @Override public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override public void onSuccess(Void value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }

    /**
     * Builds all ContentValues first and sends them in a single bulkInsert; the callback gets the
     * count the provider reports. An empty list sends an empty array, and a null list throws
     * inside the Callable, so the error reaches onError.
     */
    public static void addRulesAsync(final List<NumberRule> rules,
                                     final ResultCallback<Integer> callback) {
        Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                List<ContentValues> vs = new ArrayList<>();
                for (NumberRule rule: rules) {
                    ContentValues v = new ContentValues();
                    v.put("number", rule.name);
                    v.put("e164", rule.number);
                    v.put("match_type", rule.matchType.name());

                    vs.add(v);
                }

                ContentValues[] values = vs.toArray(new ContentValues[vs.size()]);
                return MyApplication.getAppContext().getContentResolver().bulkInsert(
                    CustomBlockNumber.CONTENT_URI, values);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<Integer>() {
              @Override public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override public void onSuccess(Integer value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }
}
