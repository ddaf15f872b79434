/*
 * Toggle row built from a TelecomRule. The title is the telecom display name, source keeps the
 * TelecomName, and the initial checked state copies the rule's enabled flag. Each checked change
 * keeps the subtitle and enabled flag in step with it.
 */
package com.evberia.lite.blocklist.checkable;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.lookup.action.ToggleItem;

public final class ContactBlockItem extends ToggleItem {
    public TelecomRule.TelecomName source;

    public ContactBlockItem(TelecomRule rule) {
        super(rule.telecomName.displayName);
        source = rule.telecomName;
        // Goes through setChecked so the subtitle is filled from the rule's state, because the
        // constructor sets no other subtitle.
        setChecked(rule.isEnabled());
    }

    /* Override - When ContactBlockItem change, update related field.*/
    @Override
    public final void setChecked(boolean value) {
        super.setChecked(value);
        if (value)  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_being_active);
        else  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);

        enabled = value;
    }

    /**
     * Clears the toggle through setChecked so the dependent fields are updated too.
     */
    @Override public final void execute() {
        setChecked(false);
    }
}
