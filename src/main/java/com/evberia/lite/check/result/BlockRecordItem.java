/*
 * Pairs a block record with an int count set by callers.
 */
package com.evberia.lite.check.result;

public final class BlockRecordItem {
    public BlockRecord record;
    public int count;
}
