/*
 * Reads and updates call-blocking rules stored behind the BlockRule content URI, and decides which
 * rules apply to a number. checkShouldBlock normalizes the number to E.164 once. It then tests
 * that form against each category rule from getAllRules and each per-number rule from
 * NumberRuleDao, and collects the matches in a RuleGroup. The update methods write only the
 * is_enabled column, matching rows by type, and also by category for rules that are not
 * UnknownNumberRule. The Async variants run a synchronous provider query on the RxJava io
 * scheduler and deliver the result or error to a ResultCallback on the Android main thread.
 */
package com.evberia.lite.blockhistory;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.crash.report.ErrorReporter;
import com.evberia.lite.MyApplication;
import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.call.block.rule.UnknownNumberRule;
import com.evberia.lite.provider.WCLiteContract;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockRuleDao {
    private static final String TAG = BlockRuleDao.class.getSimpleName();


    /**
     * Runs two provider queries on the calling thread. Every matching rule is added to the group,
     * which is built from the E.164 form rather than the raw input.
     */
    public static RuleGroup checkShouldBlock(String number) {
        // Normalizing once means both loops below test the same string.
        String e164 = CallUtils.toE164(number);
        RuleGroup ruleGroup = new RuleGroup(e164);

        // getAllRules goes through loadRules(false), whose query only returns rows with
        // is_enabled=1, so disabled category rules never reach the group and pattern rules are not
        // checked for validity.
        List<BlockRule> rules = getAllRules();
        for (BlockRule rule : rules) {
            if (rule.matches(e164)) {
                ruleGroup.addRule(rule);
            }
        }

        // No enabled flag is read for per-number rules, so each stored number rule is tested.
        for (NumberRule rule : NumberRuleDao.getAllNumberRules()) {
            if (rule.matches(e164)) {
                ruleGroup.addNumberRule(rule);
            }
        }

        return ruleGroup;
    }


    /**
     * Writes the rule's in-memory enabled flag back to its row. UnknownNumberRule rows are matched
     * by type alone and getCategory is never called for them; other rules need both type and
     * category. Returns the row count the provider reports, for example 0 when no row has that
     * type and category pair.
     */
    public static Integer updateRuleEnabled(BlockRule rule) {
        ContentValues v = new ContentValues();
        v.put("is_enabled", rule.isEnabled());

        String selection;
        String[] selectionArgs;
        if (rule instanceof UnknownNumberRule) {
            selection = "type=?";
            selectionArgs = new String[] { rule.getType().name() };
        } else {
            selection = "type=? AND category=?";
            selectionArgs = new String[] { rule.getType().name(), rule.getCategory().name() };
        }

        return MyApplication.getAppContext().getContentResolver().update(
            WCLiteContract.BlockRule.CONTENT_URI, v, selection, selectionArgs);
    }


    /**
     * Does the same update as updateRuleEnabled, issuing one provider call per set element with no
     * transaction spanning them. The result is the sum of the per-call row counts, so an empty set
     * returns 0. If one call throws, the earlier updates stay written.
     */
    public static Integer updateRulesEnabled(Set<BlockRule> rules) {
        int count = 0;

        for (BlockRule rule: rules) {
            ContentValues v = new ContentValues();
            v.put("is_enabled", rule.isEnabled());

            String selection;
            String[] selectionArgs;
            if (rule instanceof UnknownNumberRule) {
                selection = "type=?";
                selectionArgs = new String[] { rule.getType().name() };
            } else {
                selection = "type=? AND category=?";
                selectionArgs = new String[] { rule.getType().name(), rule.getCategory().name() };
            }

            count += MyApplication.getAppContext().getContentResolver().update(
                WCLiteContract.BlockRule.CONTENT_URI, v, selection, selectionArgs);
        }

        return count;
    }



    public static List<BlockRule> getAllRules() {
        return loadRules(false);
    }

    /**
     * Builds BlockRule objects from provider rows. The selection is fixed to is_enabled=1 for both
     * values of enabledOnly; the flag only decides whether pattern rules failing
     * BlockPatterns.isValid are removed afterwards. Rows for which BlockRule.create returns null
     * are skipped, and a null cursor or no rows yields an empty list.
     */
    public static List<BlockRule> loadRules(boolean enabledOnly) {
        List<BlockRule> rules = new ArrayList<>();
        // Lets the pruning pass be skipped when no BlockPatterns rule was loaded.
        boolean hasPatternRule = false;

        Cursor c = null;
        try {
            ContentResolver r = MyApplication.getAppContext().getContentResolver();
            c = r.query(WCLiteContract.BlockRule.CONTENT_URI, null, "is_enabled=1", null, null);
            if (c != null && c.moveToFirst()) {
                int typeColumn = c.getColumnIndex("type");
                int categoryColumn = c.getColumnIndex("category");
                int enabledColumn = c.getColumnIndex("is_enabled");

                do {
                    BlockRule rule = BlockRule.create(
                        c.getString(typeColumn),
                        c.getString(categoryColumn),
                        c.getInt(enabledColumn) != 0);

                    if (rule != null) {
                        rules.add(rule);

                        if (rule instanceof BlockPatterns) {
                            hasPatternRule = true;
                        }
                    }
                } while (c.moveToNext());
            }
        } catch(Exception e) {
            // The exception is handed to ErrorReporter.report and then rethrown, so callers still
            // see it. The finally block closes the cursor on both paths.
            ErrorReporter.report(e);
            throw e;
        } finally {
            if (c != null)
                c.close();
        }

        // Example: loaded rules [A, P1, P2], where P2 is a BlockPatterns that fails isValid. With
        // enabledOnly true the result is [A, P1]; with false all three stay.
        if (enabledOnly && hasPatternRule) {
            // remove invalid pattern rules if exist
            for (Iterator<BlockRule> it = rules.iterator(); it.hasNext();) {
                BlockRule rule = it.next();
                if ((rule instanceof BlockPatterns) && !BlockPatterns.isValid(rule)) {
                    it.remove();
                }
            }
        }

        return rules;
    }


    /**
     * Unlike loadRules, this query has no is_enabled filter, so disabled rules come back with
     * their stored flag. A null type drops the selection and returns rows of every type. Pattern
     * validity is not checked here.
     */
    public static void getRulesByTypeAsync(final BlockRule.RuleType type,
                                           final ResultCallback<List<BlockRule>> callback) {
        Single.fromCallable(new Callable<List<BlockRule>>() {
            @Override
            public List<BlockRule> call() throws Exception {
                List<BlockRule> rules = new ArrayList<>();
                Cursor c = null;
                try {
                    ContentResolver r = MyApplication.getAppContext().getContentResolver();
                    String selection = null;
                    String[] selectionArgs = null;
                    if (type != null) {
                        selection = "type=?";
                        selectionArgs = new String[] { type.name() };
                    }

                    c = r.query(WCLiteContract.BlockRule.CONTENT_URI, null, selection, selectionArgs, null);
                    if (c != null && c.moveToFirst()) {
                        int typeColumn = c.getColumnIndex("type");
                        int categoryColumn = c.getColumnIndex("category");
                        int enabledColumn = c.getColumnIndex("is_enabled");

                        do {
                            BlockRule rule = BlockRule.create(
                                c.getString(typeColumn),
                                c.getString(categoryColumn),
                                c.getInt(enabledColumn) != 0);

                            if (rule != null)
                                rules.add(rule);
                        } while (c.moveToNext());
                    }
                } catch(Exception e) {
                    ErrorReporter.report(e);
                    throw e;
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                return rules;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<List<BlockRule>>() {
              // Both outcomes arrive on the main thread; with a null callback the outcome is
              // dropped.
              @Override
              public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override
              public void onSuccess(List<BlockRule> value) {
                  if (callback != null)
                     callback.onResult(value);
              }
          });
    }

    /**
     * Async wrapper over getAllRules, with the same threading and null-callback handling as
     * getRulesByTypeAsync.
     */
    public static void getRulesAsync(final ResultCallback<List<BlockRule>> callback) {
        Single.fromCallable(new Callable<List<BlockRule>>() {
            @Override
            public List<BlockRule> call() throws Exception {
                return BlockRuleDao.getAllRules();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<List<BlockRule>>() {
              @Override public void onError(Throwable error) {
                  if (callback != null)
                      callback.onError(error);
              }

              @Override public void onSuccess(List<BlockRule> value) {
                  if (callback != null)
                      callback.onResult(value);
              }
          });
    }
}
