package com.evberia.lite.lookup.type.item;

import android.text.TextUtils;

import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.NumberInfo;
import com.evberia.lite.util.CallUtils;

/**
 * Item holding a block record and the lookup info for its number.
 *
 */
public final class ProfileEntry extends NumberInfo {

    public Category category;
    public BlockRecord source;
    public String displayName;
    public String description;
    public String telecom;

    /**
     * record must be non-null. name holds the normalized block number and label the record's name.
     */
    public ProfileEntry(BlockRecord record) {
        source = record;
        name = CallUtils.normalizeNumber(source.number);
        label = source.name;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Ignores null. contactId takes the contact id, and displayName may become null when both names
     * are empty.
     */
    public final void applyResult(CallerInfo callerInfo) {
        if (callerInfo != null) {
            if (!TextUtils.isEmpty(callerInfo.contactName)) {
                displayName = callerInfo.contactName;
            } else {
                displayName = callerInfo.displayName;
            }

            contactId = callerInfo.contactId;
            telecom = callerInfo.telecom;
        }
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ProfileEntry)) {
            return false;
        }
        ProfileEntry compareTo = (ProfileEntry) obj;
        // Entries match only with the same normalized number and the same positive record
        // timestamp; a missing record or a timestamp of 0 or below never matches.
        return name != null && compareTo.name != null
                && source != null && compareTo.source != null //Source is not null
                && source.timestamp > 0 && compareTo.source.timestamp > 0 //Timestamp is valid
                && name.equals(compareTo.name) && source.timestamp == compareTo.source.timestamp;
    }
}
