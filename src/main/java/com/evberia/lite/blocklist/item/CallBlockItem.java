/*
 * Row that summarises the blocked bank names and opens the bank block settings screen through its
 * intent. Callers fill the public entries list and then call onReset, which rebuilds the subtitle
 * and enabled flag from that list. execute empties the list and goes through the same onReset
 * path.
 */
package com.evberia.lite.blocklist.item;

import android.content.Intent;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.lookup.action.IntentItem;

import java.util.ArrayList;
import java.util.List;

public class CallBlockItem extends IntentItem {
    /**
     * Order of this list is the order of names in the summary. Nothing updates the subtitle until
     * onReset runs.
     */
    public List<BankRule.BankName> entries = new ArrayList<>();

    public CallBlockItem() {
        super(R.string.blocklist_call_title);
        subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);
    }

    @Override public final void execute() {
        entries.clear();
        onReset();
    }

    @Override public final void onReset() {
        // An empty list means the inactive text with enabled false. Any entry makes the row
        // enabled.
        if (entries.isEmpty()) {
            subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);
            enabled = false;
        } else {
            StringBuilder summaryBuilder = new StringBuilder();
            for (BankRule.BankName bn : entries){
                // The separator is added only once the builder already holds text. For example,
                // names X and Y give "X, Y", with no leading comma.
                if (summaryBuilder.length() > 0) summaryBuilder.append(", ");
                summaryBuilder.append(bn.displayName);
            }
            subtitle = summaryBuilder.toString();
            enabled = true;
        }
    }

    @Override public boolean equals(Object obj) {
        // Type-only equality lets an equality lookup in a list find this row whatever its entries
        // are.
        return obj == this || obj instanceof CallBlockItem;
    }

    @Override public final Intent createIntent() {
        // Uses the application context and the BANK category, so the intent does not depend on any
        // activity.
        return BlockSettingsActivity.createIntent(MyApplication.getAppContext(), BlockSettingsActivity.BlockCategory.BANK);
    }
}
