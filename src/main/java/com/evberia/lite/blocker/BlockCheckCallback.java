/*
 * Receives the result of matching an incoming number against the block rules. When the matched
 * group has rules, it tries to end the call. If that succeeds, or debug mode is on, it picks a
 * history category from the first rule, stores a BlockRecord on a background thread, raises the
 * unread history counter and marks the result blocked. The BlockResult then goes to the callback
 * whether or not the call was blocked, and an error goes to the callback unchanged.
 */
package com.evberia.lite.blocker;

import android.content.Context;

import com.evberia.lite.blockhistory.InsertRecordCallable;
import com.evberia.lite.blockhistory.InsertSubscriber;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.block.BlockResult;
import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.util.CallUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles the RuleGroup matched for number. When rules match, it hangs up and records the block.
 * It always hands a BlockResult to callback if one is set.
 */
public final class BlockCheckCallback implements ResultCallback {
    final CallBlocker blocker;
    /**
     * May be null, in which case both the result and the error are dropped.
     */
    final Callback callback;
    final Context context;
    final String number;

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }

    @Override
    public void onResult(Object object) {
        // The ResultCallback hands over an Object, so any type other than RuleGroup would throw
        // ClassCastException here.
        RuleGroup ruleGroup = (RuleGroup) object;
        BlockResult blockResult = new BlockResult();
        BlockRecord.RecordCategory category = null;
        // A null group leaves blocked unset and records nothing.
        if (ruleGroup != null) {
            // The group is kept on the result even when it has no rules, so the caller can see
            // what matched.
            blockResult.ruleGroup = ruleGroup;
            new StringBuilder("shouldBlock: ").append(ruleGroup.hasRules());
            if (ruleGroup.hasRules()) {
                // The return value tells whether the call was ended. When it is false outside
                // debug mode, nothing is recorded and blocked is not set.
                boolean hangup = CallBlocker.endIncomingCall(context);
                // In debug mode the block is recorded even if hanging up failed.
                if (hangup || DebugActivity.isDebugModeEnabled()) {
                    blockResult.blocked = true;
                    // The record's time is taken after the hang-up attempt, in milliseconds since
                    // the epoch.
                    long time = System.currentTimeMillis();
                    Object rule = null;
                    // The category comes from one rule only. The first of rules is used before the
                    // first of numberRules.
                    if (blockResult.ruleGroup != null) {
                        RuleGroup resultRuleGroup = blockResult.ruleGroup;
                        if (!resultRuleGroup.rules.isEmpty()) {
                            rule = resultRuleGroup.rules.get(0);
                        } else if (!resultRuleGroup.numberRules.isEmpty()) {
                            rule = resultRuleGroup.numberRules.get(0);
                        }
                    }
                    // For example, a group whose first rule is a BlockPatterns with category DDD_5
                    // records DDD. A group with no rules but a NumberRule records CUSTOM.
                    if (rule instanceof BlockRule) {
                        BlockRule blockRule = (BlockRule) rule;
                        // BANK and TELECOM both map to CATEGORY. Any rule type not handled here
                        // leaves category null, and the record is stored with null.
                        if (BlockRule.RuleType.BANK.equals(blockRule.getType())
                            || BlockRule.RuleType.TELECOM.equals(blockRule.getType())) {
                            category = BlockRecord.RecordCategory.CATEGORY;
                        } else if (BlockRule.RuleType.UNKNOWN_NUMBER.equals(blockRule.getType())) {
                            category = BlockRecord.RecordCategory.UNKNOWN_NUMBER;
                        } else if (blockRule instanceof BlockPatterns) {
                            BlockPatterns blockPatterns = (BlockPatterns) rule;
                            // DDD_DIFF maps to DIFF_DDD, and every other dddCategory maps to DDD.
                            category = BlockPatterns.DddCategory.DDD_DIFF.equals(blockPatterns.category)
                                ? BlockRecord.RecordCategory.DIFF_DDD : BlockRecord.RecordCategory.DDD;
                        }
                    } else if (rule instanceof NumberRule) {
                        category = BlockRecord.RecordCategory.CUSTOM;
                    }
                    // The record stores both the raw number and its display form.
                    String blockFormatted = CallUtils.formatNumber(number);
                    BlockRecord blockRecord = new BlockRecord(number, blockFormatted, category, time);
                    ListenerRegistry registry = ListenerRegistry.RegistryHolder.getInstance();
                    // This notifier has no callback, so a failed insert reaches no one.
                    InsertNotifier onInserted = new InsertNotifier(registry);
                    // The insert runs on the io scheduler, and listeners are notified on the main
                    // thread once it succeeds. callback does not wait for the insert.
                    Single.fromCallable(new InsertRecordCallable(blockRecord)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new InsertSubscriber(onInserted));
                    // The category is set on the result even when it stays null.
                    blockResult.category = category;

                    // Adds one per recorded block, for example 4 becomes 5.
                    int count = AppPrefs.getInstance().getInt("prefUnreadBlockHistoryCount");
                    AppPrefs.getInstance().setInt("prefUnreadBlockHistoryCount", count + 1);
                }
            }
        }
        // Runs whether or not the call was blocked.
        if (callback != null) {
            callback.onResult(blockResult);
        }
    }

    /**
     * context is passed to endIncomingCall, and number is stored in the record in both raw and
     * formatted form. callback may be null.
     */
    public BlockCheckCallback(CallBlocker blocker, Context context, String number, Callback callback) {
        this.blocker = blocker;
        this.context = context;
        this.number = number;
        this.callback = callback;
    }
}
