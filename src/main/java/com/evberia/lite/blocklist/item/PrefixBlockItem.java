/*
 * Row that summarises the blocked telecom names and opens the telecom block settings screen
 * through its intent. Callers edit entries and then call onReset, which sets the subtitle to the
 * comma-joined display names and enabled to true, or to the inactive text and false when the list
 * is empty. execute clears the list and runs onReset.
 */
package com.evberia.lite.blocklist.item;

import android.content.Intent;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.lookup.action.IntentItem;

import java.util.ArrayList;
import java.util.List;

/* This is a IntentItem, not ToggleItem. */
public class PrefixBlockItem extends IntentItem {
    /**
     * Telecom names shown in the summary. Call onReset after changing the list, since
     * nothing else updates summary or enabled.
     */
    public List<TelecomRule.TelecomName> entries = new ArrayList<>();

    public PrefixBlockItem () {
        super(R.string.blocklist_prefix_title);
        subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);
    }

    @Override
    public final void execute() {
        // Emptying the list first means onReset always takes the inactive branch here.
        entries.clear();
        onReset();
    }

    @Override
    public final void onReset() {
        // Enabled means only that at least one name is listed; no DDD_DIFF-style override exists
        // for telecom names.
        if (entries.isEmpty()) {
            subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);
            enabled = false;
        } else {
            StringBuilder summaryBuilder = new StringBuilder();
            for (TelecomRule.TelecomName tn : entries){
                // A comma goes in only before the second and later names. Names X, Y and Z give
                // "X, Y, Z".
                if (summaryBuilder.length() > 0) summaryBuilder.append(", ");
                summaryBuilder.append(tn.displayName);
            }
            subtitle = summaryBuilder.toString();
            enabled = true;
        }

    }

    @Override
    public boolean equals(Object obj) {
        // All instances compare equal regardless of their entries.
        return obj == this || obj instanceof PrefixBlockItem;
    }

    @Override public final Intent createIntent() {
        // Opens the settings screen on the TELECOM category, built from the application context.
        return BlockSettingsActivity.createIntent(MyApplication.getAppContext(), BlockSettingsActivity.BlockCategory.TELECOM);
    }
}
