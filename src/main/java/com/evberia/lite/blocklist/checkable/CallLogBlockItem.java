/*
 * Wraps a BlockPatterns rule as a toggle row. The title is the rule category's label, source keeps
 * that category, and the checked state starts from the rule's enabled flag. Every checked change
 * also rewrites the subtitle and the enabled flag to match.
 */
package com.evberia.lite.blocklist.checkable;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.lookup.action.ToggleItem;

public final class CallLogBlockItem extends ToggleItem {
    public BlockPatterns.DddCategory source;

    public CallLogBlockItem(BlockPatterns rule) {
        super(rule.category.label);
        source = rule.category;
        // Going through setChecked here, rather than the field alone, is what sets the first
        // subtitle, because nothing else assigns one.
        setChecked(rule.isEnabled());
    }

    /* Override - When CallLogBlockItem change, update related field.*/
    @Override
    public final void setChecked(boolean value) {
        super.setChecked(value);
        if (value)  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_being_active);
        else  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);

        enabled = value;
    }

    /**
     * Turns the row off through setChecked, so the subtitle and enabled follow the unchecked
     * state.
     */
    @Override public final void execute() {
        setChecked(false);
    }
}
