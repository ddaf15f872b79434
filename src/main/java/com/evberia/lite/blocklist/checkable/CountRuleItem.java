/*
 * Toggle row with no backing rule. It starts with the inactive subtitle, and each checked change
 * rewrites the subtitle and enabled flag.
 */
package com.evberia.lite.blocklist.checkable;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.lookup.action.ToggleItem;

public class CountRuleItem extends ToggleItem {

    public CountRuleItem() {
        super();
        // Sets the subtitle directly instead of calling setChecked, so enabled keeps whatever
        // default the superclass gives it.
        subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);
    }

    /* Override - When CountRuleItem change, update related field.*/
    @Override
    public final void setChecked(boolean value) {
        super.setChecked(value);
        if (value)  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_being_active);
        else  subtitle = MyApplication.getAppContext().getString(R.string.blocklist_item_not_active);

        enabled = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Any CountRuleItem equals any other, so equality lookups such as List.indexOf match
        // whichever instance the list holds.
        return obj == this || obj instanceof CountRuleItem;
    }

    @Override public final void execute() {
        setChecked(false);
    }

}
