/*
 * Named collection of two kinds of rule, enum-based BlockRule entries and literal NumberRule
 * entries, each kept in insertion order.
 */
package com.evberia.lite.call.block;

import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;

import java.util.ArrayList;
import java.util.List;

public final class RuleGroup {
    public String name;

    public List<BlockRule> rules = new ArrayList<BlockRule>();
    public List<NumberRule> numberRules = new ArrayList<NumberRule>();

    public RuleGroup(String name) {
        this.name = name;
    }

    /**
     * There is no duplicate check, so adding an equal rule twice stores it twice.
     */
    public final void addRule(BlockRule rule) {
        rules.add(rule);
    }

    public final void addNumberRule(NumberRule numberRule) {
        numberRules.add(numberRule);
    }

    /**
     * True when either list holds at least one rule, so a group with only number rules counts.
     */
    public final boolean hasRules() {
        return !rules.isEmpty() || !numberRules.isEmpty();
    }
}
