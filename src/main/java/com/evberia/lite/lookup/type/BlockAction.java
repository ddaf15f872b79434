/*
 * Lists what can be done to a block entry, each with a label resource. availableFor gives both
 * UNBLOCK and DELETE, in declaration order, for a blocked entry, and only DELETE otherwise.
 */
package com.evberia.lite.lookup.type;

import com.evberia.lite.R;

/**
 * Container for choices of block action.
 *
 */
public enum BlockAction {

    UNBLOCK(R.string.unblock_item),
    DELETE(R.string.delete_item);

    public int labelRes;

    BlockAction(int titleRes) {
        this.labelRes = titleRes;
    }

    public static BlockAction[] availableFor(boolean blocked) {
        if (blocked) {
            return values();
        }
        return new BlockAction[] {DELETE};
    }
}
