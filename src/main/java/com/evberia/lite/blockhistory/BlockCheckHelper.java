/*
 * Finds the block rules that match a phone number without blocking the main thread. The number is
 * converted to E.164 once. That form is tested against the rules from BlockRuleDao.loadRules(true)
 * and against all NumberRules, and each match goes into a RuleGroup built on the E.164 string. The
 * work runs on the io scheduler, and the result or any thrown error is delivered to the callback
 * on the Android main thread.
 */
package com.evberia.lite.blockhistory;

import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.util.CallUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockCheckHelper {

    private static final String TAG = BlockCheckHelper.class.getSimpleName();

    /**
     * 在背景檢查號碼符合哪些封鎖規則，結果在主執行緒回傳
     */
    public static void checkShouldBlockAsync(final String number, final ResultCallback<RuleGroup> callback) {
        // fromCallable defers the conversion and the database reads until subscription, and an
        // exception thrown in call() arrives at onError instead of reaching the caller.
        Single.fromCallable(new Callable<RuleGroup>() {
            @Override
            public RuleGroup call() throws Exception {
                // 做 E164
                String e164 = CallUtils.toE164(number);
                RuleGroup group = new RuleGroup(e164);
                // 組出除錯訊息，但沒有輸出
                new StringBuilder("checkShouldBlockCallAsync, number: ").append(number).append(", e164: ").append(e164);

                // 檢查自訂封鎖號碼與號碼規則
                final List<BlockRule> rules = BlockRuleDao.loadRules(true);
                // Every matching rule is added, not only the first, so one number can carry
                // several rules.
                for (BlockRule rule : rules) {
                    if (rule.matches(e164)) {
                        group.addRule(rule);
                    }
                }

                // Number rules are checked in a separate pass and kept in their own list in the
                // group.
                List<NumberRule> numberRules = NumberRuleDao.getAllNumberRules();
                for (NumberRule rule : numberRules) {
                    if (rule.matches(e164)) {
                        group.addNumberRule(rule);
                    }
                }

                return group;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RuleGroup>() {
                    @Override
                    public void onError(Throwable error) {
                        // A null callback drops the outcome, but the lookup still runs.
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(RuleGroup o) {
                        if (callback != null) {
                            callback.onResult(o);
                        }
                    }
                });
    }
}
