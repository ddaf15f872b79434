/*
 * Builds one checkable item per DDD block pattern, sorted by category, and tracks the item for the
 * DDD_DIFF category separately. load resets the held items, wraps each BlockPatterns in a
 * CallLogBlockItem, remembers and marks the DDD_DIFF item, sorts the list and then notifies every
 * item. While that tracked item is checked, size reports a single row, so callers iterating by
 * size see only position 0.
 */
package com.evberia.lite.block.rules;

import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.BlockPatterns.DddCategory;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.blocklist.checkable.CallLogBlockItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DddRuleList extends RuleList {
    private final static String TAG = DddRuleList.class.getSimpleName();

    /**
     * Orders CallLogBlockItems by DddCategory ordinal, ascending, and places any other item type
     * after them.
     */
    private static Comparator<ActionItem> DDD_ORDER = new Comparator<ActionItem>() {
        @Override
        public int compare(ActionItem lhs, ActionItem rhs) {
            int result;
            if (!(lhs instanceof CallLogBlockItem)) {
                result = 1;
            } else if (!(rhs instanceof CallLogBlockItem)) {
                result = -1;
            } else {
                DddCategory ldddtype = ((CallLogBlockItem) lhs).source;
                DddCategory rdddtype = ((CallLogBlockItem) rhs).source;
                result = ldddtype.ordinal() - rdddtype.ordinal();
            }
            return result;
        }
    };
    /**
     * Points to an item inside rules; it stays null until a load sees DDD_DIFF, and a later load
     * without that category leaves it unchanged.
     */
    private ToggleItem dddRule = null;


    /**
     * @see Cloneable#clone()
     */
    @Override
    public final RuleList copy(){
        DddRuleList anotherList = new DddRuleList();
        anotherList.rules = new ArrayList<>(rules);
        // The copied list holds the same item objects, so sharing the reference keeps dddRule
        // pointing at an item in the copy's list.
        anotherList.dddRule = dddRule;
        return anotherList;
    }



    /**
     * Loads the DDD block rules
     *
     * @param ruleList raw list of block rules
     */
    public final void load(List<BlockRule> ruleList) {
        resetAll();
        if (ruleList != null) {
            for (BlockRule rule : ruleList) {
                if (rule instanceof BlockPatterns) {
                    CallLogBlockItem item = new CallLogBlockItem((BlockPatterns) rule);
                    add(item);
                    // If several patterns carry DDD_DIFF, each is marked done and the last one
                    // becomes dddRule.
                    if (DddCategory.DDD_DIFF.equals(((BlockPatterns) rule).category)) {
                        dddRule = item;
                        item.markDone();
                    }
                } else {
                    // Ignore if it is not the type.
                    new StringBuilder().append("Unknown block rule info type: ").append(rule);
                }

            }
            Collections.sort(rules, DDD_ORDER);
        }

        notifyLoaded();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }



    /**
     * @see List#size()
     */
    @Override
    public final int size() {
        // The checked state is read at call time, so toggling the item changes size without a
        // reload; for example, 5 items give 1 while dddRule is checked and 5 otherwise.
        if (dddRule != null && dddRule.isChecked()) {
            return 1 ;
        } else {
            return super.size();
        }
    }
}
