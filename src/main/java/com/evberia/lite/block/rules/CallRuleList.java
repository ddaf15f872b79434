/*
 * Builds one checkable item per bank rule and keeps those items sorted by bank. load passes the
 * held items through resetAll, appends a CallRuleItem for each BankRule, ignores other rule kinds,
 * sorts the list and then notifies every item.
 */
package com.evberia.lite.block.rules;

import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.BankRule.BankName;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.blocklist.checkable.CallRuleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CallRuleList extends RuleList {
    private static final String TAG = CallRuleList.class.getSimpleName();
    /**
     * Orders CallRuleItems by the ordinal of their BankName, ascending, and moves any other item
     * type toward the end; for example, ordinals 2 and 0 give 2 - 0 = 2, so the ordinal-0 bank
     * sorts first.
     */
    private static Comparator<ActionItem> CALL_TYPE_ORDER = new Comparator<ActionItem>() {
        @Override
        public int compare(ActionItem lhs, ActionItem rhs) {
            int result;
            if (!(lhs instanceof CallRuleItem)) {
                result = 1;
            } else if (!(rhs instanceof CallRuleItem)) {
                result = -1;
            } else {
                BankName lType = ((CallRuleItem) lhs).source;
                BankName rType = ((CallRuleItem) rhs).source;
                result = lType.ordinal() - rType.ordinal();
            }
            return result;
        }
    };


    /**
     * @see Cloneable#clone()
     */
    @Override
    public final RuleList copy(){
        CallRuleList anotherList = new CallRuleList();
        anotherList.rules = new ArrayList<>(rules);
        return anotherList;
    }



    /**
     * 載入層層屏障的資料
     *
     * @param callTypes 資料列表
     */
    public final void load(List<BlockRule> callTypes) {
        // resetAll only calls execute on each item and does not empty rules, so the new items are
        // appended after any already held.
        resetAll();
        if (callTypes != null) {
            for (BlockRule callType : callTypes) {
                if (callType instanceof BankRule) {
                    //bank type
                    add(new CallRuleItem((BankRule) callType));
                } else {
                    // Ignore if it is not the type.
                    new StringBuilder().append("Unknown block rule info type: ").append(callType);
                }
            }
            // Sorting happens only when a list was passed; with null, the existing order is kept.
            Collections.sort(rules, CALL_TYPE_ORDER);
        }
        notifyLoaded();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
