/*
 * Holder for a blocked flag, a rule group and a record category.
 */
package com.evberia.lite.call.block;

import com.evberia.lite.check.result.BlockRecord;

public final class BlockResult {
    public boolean blocked;
    public RuleGroup ruleGroup;
    public BlockRecord.RecordCategory category;
}
