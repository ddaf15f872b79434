/*
 * Represents a searched number: the number is the title, and equality compares its
 * CallUtils-normalized form. applyResult later copies the lookup's name, contact id and carrier,
 * and isContact reads that id.
 */
package com.evberia.lite.lookup.action;

import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.util.CallUtils;

/**
 * Item holding the lookup info found for a number.
 *
 */
public final class SearchItem extends ActionItem {

    public Category category;
    public String name;
    /**
     * Set only by applyResult; null until then.
     */
    protected String contactId;
    public String normalized;
    public String telecom;

    public SearchItem(String number) {
        super(number);
        normalized = CallUtils.normalizeNumber(number);
    }

    /**
     * Ignores null. name may become null when both names are empty.
     */
    public final void applyResult(CallerInfo callerInfo) {
        if (callerInfo != null) {
            if (!TextUtils.isEmpty(callerInfo.contactName)) {
                name = callerInfo.contactName;
            } else {
                name = callerInfo.displayName;
            }

            contactId = callerInfo.contactId;
            telecom = callerInfo.telecom;
        }
    }

    /**
     * True only for an all-digit contact id, so it is false before applyResult runs.
     */
    public final boolean isContact() {
        return contactId != null && TextUtils.isDigitsOnly(contactId);
    }

    @Override
    public void execute() {
        //A stub
    }

    @Override
    public final boolean equals(Object otherObject) {
        if (otherObject == this) {
            return true;
        }

        if (!(otherObject instanceof SearchItem)) {
            return false;
        }

        final SearchItem other = (SearchItem) otherObject;

        // Example: two items whose numbers normalize to the same string are equal even if their
        // titles differ. An item with an empty normalized form equals only itself, through the
        // identity check above.
        return !TextUtils.isEmpty(normalized) && !TextUtils.isEmpty(other.normalized)
                && normalized.equals(other.normalized);
    }
}
