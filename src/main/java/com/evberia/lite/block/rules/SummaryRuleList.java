/*
 * Holds a single summary item and fills its title and subtitle from a block record. loadSummary
 * resets the item, picks a title from the blocked count, builds a subtitle from the latest
 * record's relative time and number, and then notifies the item.
 */
package com.evberia.lite.block.rules;

import android.content.Context;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.check.result.BlockRecordItem;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.blocklist.item.SummaryBlockItem;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.RelativeTime;

import java.util.ArrayList;

public final class SummaryRuleList extends RuleList {
    /**
     * Adds the one SummaryBlockItem that loadSummary later finds with findRule.
     */
    public SummaryRuleList() {
        add(new SummaryBlockItem());
    }

    /**
     * @see Cloneable#clone()
     */
    @Override
    public final RuleList copy(){
        RuleList anotherList = new SummaryRuleList();
        anotherList.rules = new ArrayList<>(rules);
        return anotherList;
    }



    /**
     * 載入總結的呈現文字
     *
     * @param item The data for summary
     */
    public final void loadSummary(BlockRecordItem item) {
        Context context = MyApplication.getAppContext();
        resetAll();
        // With a null item, the title and subtitle keep their previous text, but the reset and the
        // notification still run.
        if (item != null) {
            final ActionItem summaryItem = findRule(SummaryBlockItem.class);
            if (summaryItem != null) {
                String summaryTitle = context.getString(R.string.call_protection_flag_value_none);
                // A zero or negative count keeps the call_protection_flag_value_none text; for
                // example, a count of 5 is formatted into call_protection_blocked with 5.
                if (item.count > 0) {
                    String summaryFormat = context.getString(R.string.call_protection_blocked);
                    summaryTitle = String.format(summaryFormat, item.count);
                }
                summaryItem.setTitle(summaryTitle);

                // Stays empty when there is no record, so the subtitle is cleared rather than kept
                // from a previous load.
                String summaryDesc = "";
                if (item.record != null) {
                    // prepare data
                    String number = item.record.number;
                    // Numbers that CallUtils treats as unknown for calls are shown with the
                    // call_protection_unknown_caller text instead of the raw number.
                    if (CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
                        number = context.getString(R.string.call_protection_unknown_caller);
                    }
                    // prepare string
                    String summaryFormat = context.getString(R.string.call_protection_screen_item_text);
                    // The format receives the relative time as its first argument and the number
                    // as its second.
                    summaryDesc = String.format(summaryFormat, item.record != null ? RelativeTime.formatRelative(item.record.timestamp) : "", number);
                }
                summaryItem.setSubtitle(summaryDesc);
            }
        }

        notifyLoaded();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
