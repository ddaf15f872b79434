/*
 * Undoes the rules behind one block record. Block rules are kept but switched off, and number
 * rules are removed. The returned count adds the rows changed by both steps, so two rules updated
 * and one number deleted give 3.
 */
package com.evberia.lite.blocker;

import java.util.concurrent.Callable;

import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.blockhistory.NumberRuleDao;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;

/**
 * Disables every block rule and deletes every number rule in the record's group. It runs
 * synchronously on the calling thread and returns the summed row counts.
 */
public final class UnblockRecordCallable implements Callable<Integer> {

    final BlockManager manager;
    final BlockRecord record;

    public UnblockRecordCallable(BlockManager manager, BlockRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public Integer call() throws Exception {
        int count = 0;
        // record.ruleGroup must be set, or this loop throws before any rule is changed.
        for (BlockRule rule : record.ruleGroup.rules) {
            // Each rule object is changed in memory before its row is written.
            rule.setEnabled(false);
            count = BlockRuleDao.updateRuleEnabled(rule) + count;
        }
        for (NumberRule number : record.ruleGroup.numberRules) {
            count += NumberRuleDao.deleteRule(number);
        }
        return count;
    }
}
