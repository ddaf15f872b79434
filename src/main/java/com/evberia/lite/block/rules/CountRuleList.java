/*
 * Presents a list of phone numbers as rows headed by a synthetic summary row. load clears the
 * list, formats each number with CallUtils and wraps it in a SearchItem. size and getRule then
 * shift every index by one, so that position 0 is the header.
 */
package com.evberia.lite.block.rules;

import android.content.Context;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.lookup.action.DefaultItem;
import com.evberia.lite.lookup.action.SearchItem;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.List;

public final class CountRuleList extends RuleList {

    /**
     * @see Cloneable#clone()
     */
    @Override
    public final RuleList copy(){
        RuleList anotherList = new CountRuleList();
        anotherList.rules = new ArrayList<>(rules);
        return anotherList;
    }


    /**
     * @see List#size()
     */
    @Override
    public final int size() {
        // Both branches equal rules.size() + 1, so the header is always counted, and an empty list
        // reports 1.
        return rules.isEmpty() ? 1 : (rules.size() + 1);
    }


    /**
     * @see List#get(int)
     */
    @Override
    public final ActionItem getRule(int position) {
        // The upper bound is inclusive because position 0 is the header: with 3 rules, positions 0
        // to 3 are valid, and position 3 returns rules.get(2).
        if (position >= 0 && position <= rules.size()) {
            if (position == 0) {
                if (rules.size() == 0) {
                    // The header is built on each call and never stored in rules, so indexOf
                    // cannot find it; when rules exist, the header shows their count through the
                    // call_protection_screen format.
                    return new DefaultItem();
                } else {
                    Context context = MyApplication.getAppContext();
                    String template = context.getString(R.string.call_protection_screen);
                    return new DefaultItem(String.format(template, rules.size()));
                }
            } else {
                return rules.get(position - 1);
            }
        }
        return null;
    }

    /**
     * Reload block calls in the call log
     *
     * @param recordList raw list of phone calls
     */
    public final void load(List<NumberRule> recordList) {
        // The list is emptied outright, so numbers from an earlier load never carry over, and no
        // resetAll runs on the old items.
        rules.clear();
        if (recordList != null) {
            for (NumberRule number : recordList) {
                String realNumber = CallUtils.formatNumber(number.number);
                add(new SearchItem(realNumber));
            }
        }
        notifyLoaded();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
