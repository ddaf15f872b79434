/*
 * Adds a checked flag for on/off choices. The no-argument constructor takes its title from the
 * block-action string resource. setChecked is overridable so subclasses can react to changes.
 */
package com.evberia.lite.lookup.action;

import com.evberia.lite.R;

public abstract class ToggleItem extends ActionItem {

    protected boolean checked = false;

    public ToggleItem() {
        super(R.string.selection_block_action_title);
    }

    public ToggleItem(String title) {
        super(title);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }
}
