/*
 * Folds a flat list of block rules into a fixed set of aggregate checkable items, each of which
 * collects the enabled rules of one kind. The constructor always creates a count item and, only
 * when CountryUtils reports Brazil, also a bank, a telecom-prefix and a DDD item. load resets
 * every held item, routes each rule by its type to the matching item found through findRule, and
 * then notifies all items. A rule whose item was never created is skipped, because findRule
 * returns null for it. copy and clone give a new list holding the same item objects.
 */
package com.evberia.lite.block.rules;

import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.BankRule.BankName;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.BlockPatterns.DddCategory;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.call.block.rule.TelecomRule.TelecomName;
import com.evberia.lite.call.block.rule.UnknownNumberRule;
import com.evberia.lite.blocklist.checkable.CountRuleItem;
import com.evberia.lite.blocklist.item.CallBlockItem;
import com.evberia.lite.blocklist.item.DddBlockItem;
import com.evberia.lite.blocklist.item.PrefixBlockItem;
import com.evberia.lite.util.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockRuleList extends RuleList {
    private final static String TAG = BlockRuleList.class.getSimpleName();

    /**
     * Each item class is added at most once, so findRule in load always reaches the single
     * instance of that class.
     */
    public BlockRuleList() {
        add(new CountRuleItem());
        if (CountryUtils.isBrazil()){
            add(new CallBlockItem());
            add(new PrefixBlockItem());
            add(new DddBlockItem());
        }
    }

    /**
     * @see Cloneable#clone()
     */
    @Override
    public final RuleList copy(){
        // The items the constructor just added are discarded when rules is replaced on the next
        // line, so the copy shares the original items instead of holding a fresh default set.
        RuleList anotherList = new BlockRuleList();
        anotherList.rules = new ArrayList<>(rules);
        return anotherList;
    }


    /**
     * 載入封鎖設定
     *
     * @param blockRules 封鎖設定
     */
    public final void load(List<BlockRule> blockRules) {
        resetAll();
        if (blockRules != null) {

            for (BlockRule blockRule : blockRules) {
                if (blockRule instanceof TelecomRule) {
                    // Disabled telecom rules add nothing; each enabled one appends its telecom
                    // name to the prefix item's entries, in input order.
                    if (blockRule.isEnabled()) {
                        PrefixBlockItem item = (PrefixBlockItem) findRule(PrefixBlockItem.class);
                        if (item != null) {
                            TelecomName name = ((TelecomRule) blockRule).telecomName;
                            item.entries.add(name);
                        }
                    }

                } else if (blockRule instanceof BankRule) {
                    // Enabled bank rules append their bank name to the bank item's entries, the
                    // same way telecom names reach the prefix item.
                    if (blockRule.isEnabled()) {
                        CallBlockItem item = (CallBlockItem) findRule(CallBlockItem.class);
                        if (item != null) {
                            BankName name = ((BankRule) blockRule).bankName;
                            item.entries.add(name);
                        }
                    }

                } else if (blockRule instanceof BlockPatterns) {
                    // Enabled patterns contribute their DDD category to the DDD item.
                    if (blockRule.isEnabled()) {
                        DddBlockItem dddItem = (DddBlockItem) findRule(DddBlockItem.class);
                        if (dddItem != null) {
                            DddCategory category = ((BlockPatterns) blockRule).category;
                            dddItem.entries.add(category);
                        }
                    }

                } else if (blockRule instanceof UnknownNumberRule) {
                    // It's only the single block rule type
                    CountRuleItem countRuleItem = (CountRuleItem) findRule(CountRuleItem.class);
                    // Unlike the other kinds, this rule counts even when disabled: its enabled
                    // flag is copied straight into the count item's checked state, so if several
                    // such rules are given, the last one wins.
                    if (countRuleItem != null) {
                        countRuleItem.setChecked(blockRule.isEnabled());
                    }
                } else {
                    // Ignore if it is not the type.
                    new StringBuilder().append("Unknown block rule info type: ").append(blockRule);
                }
            }
        }
        // Runs even when blockRules is null, so items are notified after an empty load too.
        notifyLoaded();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
