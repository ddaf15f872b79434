/*
 * Toggle row for one BankRule. Its title is the bank's display name, and source keeps the
 * BankName. The rule's enabled flag seeds the checked state, and every later checked change resets
 * the subtitle and enabled flag to match.
 */
package com.evberia.lite.blocklist.checkable;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.lookup.action.ToggleItem;

public final class CallRuleItem extends ToggleItem {
    public BankRule.BankName source;

    public CallRuleItem(BankRule rule) {
        super(rule.bankName.displayName);
        source = rule.bankName;
        // The first subtitle comes only from this call, since the constructor assigns none
        // directly.
        setChecked(rule.isEnabled());
    }

    /* Override - When CallRuleItem change, update related field.*/
    @Override
    public final void setChecked(boolean value) {
        super.setChecked(value);
        if (value)  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_being_active);
        else  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);

        enabled = value;
    }

    /**
     * Unchecks the row, which also moves the subtitle and enabled to the inactive state.
     */
    @Override public final void execute() {
        setChecked(false);
    }
}
