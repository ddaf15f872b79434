/*
 * A choice with no action, since execute does nothing. Its title comes either from the caller or
 * from the default-selection string resource.
 */
package com.evberia.lite.lookup.action;

import com.evberia.lite.R;

/**
 * Default item.
 *
 */
public final class DefaultItem extends ActionItem {

    public DefaultItem(String name) {
        super(name);
    }

    public DefaultItem() {
        super(R.string.selection_default_title);
    }

    @Override
    public void execute() {
        //A stub
    }
}
