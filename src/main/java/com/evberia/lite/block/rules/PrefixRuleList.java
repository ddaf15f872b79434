/*
 * Turns telecom rules into one ContactBlockItem each, ordered by carrier. load passes the held
 * items through resetAll, appends an item for each TelecomRule, ignores other rule types, sorts
 * the list with PREFIX_ORDER and then notifies every item. copy and clone give a new list that
 * shares the same items.
 */
package com.evberia.lite.block.rules;

import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.call.block.rule.TelecomRule.TelecomName;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.blocklist.checkable.ContactBlockItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrefixRuleList extends RuleList {
    private static final String TAG = PrefixRuleList.class.getSimpleName();
    /**
     * Sorts ContactBlockItems by TelecomName ordinal, ascending, and pushes other item types after
     * them; for example, ordinals 1 and 3 give 1 - 3 = -2, which keeps the ordinal-1 carrier
     * first.
     */
    private static Comparator<ActionItem> PREFIX_ORDER = new Comparator<ActionItem>() {
        @Override
        public int compare(ActionItem lhs, ActionItem rhs) {
            int result;
            if (!(lhs instanceof ContactBlockItem)) {
                result = 1;
            } else if (!(rhs instanceof ContactBlockItem)) {
                result = -1;
            } else {
                TelecomName ltlcName = ((ContactBlockItem) lhs).source;
                TelecomName rtlcName = ((ContactBlockItem) rhs).source;
                result = ltlcName.ordinal() - rtlcName.ordinal();
            }
            return result;
        }
    };

    /**
     * @see Cloneable#clone()
     */
    @Override
    public final RuleList copy(){
        RuleList anotherList = new PrefixRuleList();
        anotherList.rules = new ArrayList<>(rules);
        return anotherList;
    }


    /**
     * 載入封鎖設定
     *
     * @param blockInfos 封鎖設定
     */
    public final void load(List<BlockRule> blockInfos) {
        // Existing items are only passed through execute and are not removed, so this load appends
        // to them.
        resetAll();
        if (blockInfos != null) {
            for (BlockRule blockInfo : blockInfos) {
                if (blockInfo instanceof TelecomRule) {
                    add(new ContactBlockItem((TelecomRule) blockInfo));
                } else {
                    // Ignore if it is not the type.
                    new StringBuilder().append("Unknown block rule info type: ").append(blockInfo);
                }
            }
            // Skipped when blockInfos is null, which leaves the earlier order in place.
            Collections.sort(rules, PREFIX_ORDER);
        }
        notifyLoaded();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
