/*
 * Lists block-state choices with their label resources. forBlocked returns a one-element array:
 * BLOCK for true and UNBLOCK for false.
 */
package com.evberia.lite.lookup.type;

import com.evberia.lite.R;

/**
 * Container for choices of block state.
 *
 */
public enum BlockState {
    BLOCK(R.string.block_single_action_title),
    UNBLOCK(R.string.unblock_multiple_action_title);

    public int labelRes;

    BlockState(int titleRes) {
        this.labelRes = titleRes;
    }

    public static BlockState[] forBlocked(boolean blocked) {
        return blocked ? new BlockState[] {BLOCK} : new BlockState[] {UNBLOCK};
    }
}
