/*
 * Row that summarises the blocked DddCategory values and opens the DDD block settings screen
 * through its intent. onReset derives the subtitle and enabled flag from entries. execute clears
 * the list and then reuses onReset, so the row shows the inactive text.
 */
package com.evberia.lite.blocklist.item;

import android.content.Intent;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.lookup.action.IntentItem;

import java.util.ArrayList;
import java.util.List;

/* This is a IntentItem, not ToggleItem. */
public class DddBlockItem extends IntentItem {
    /**
     * summary and enabled are recomputed only by onReset, so call it after editing this
     * list.
     */
    public List<BlockPatterns.DddCategory> entries = new ArrayList<>();

    public DddBlockItem () {
        super(R.string.blocklist_ddd_title);
        subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);        
    }

    @Override
    public final void execute() {
        // Clearing before onReset is what drives it into the empty branch, giving the inactive
        // subtitle and enabled false.
        entries.clear();
        onReset();
    }

    @Override
    public final void onReset() {
        if (entries.isEmpty()) {
            subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);
            enabled = false;
        } else if (entries.contains(BlockPatterns.DddCategory.DDD_DIFF)) {
            subtitle = BlockPatterns.DddCategory.DDD_DIFF.label;
            enabled = true;
        } else {
            StringBuilder summaryBuilder = new StringBuilder();
            for (BlockPatterns.DddCategory dc : entries){
                // The separator is written only after the first label. Categories X and Y give "X,
                // Y".
                if (summaryBuilder.length() > 0) summaryBuilder.append(", ");
                summaryBuilder.append(dc.label);
            }
            subtitle = summaryBuilder.toString();
            enabled = true;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores entries: any two DddBlockItem instances compare equal.
        return obj == this || obj instanceof DddBlockItem;
    }

    @Override public final Intent createIntent() {
        // The DDD category tells the settings screen which rule group to open. The application
        // context keeps the intent free of any activity.
        return BlockSettingsActivity.createIntent(MyApplication.getAppContext(), BlockSettingsActivity.BlockCategory.DDD);
    }
}
