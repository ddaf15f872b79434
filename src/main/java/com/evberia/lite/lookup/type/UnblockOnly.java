package com.evberia.lite.lookup.type;

import com.evberia.lite.R;

/**
 * Container for unblock action.
 *
 */
public enum UnblockOnly {
    UNBLOCK;

    /**
     * Set when the enum initializes; public and mutable, like the other types' labels.
     */
    public int labelRes = R.string.unblock_item;
}
