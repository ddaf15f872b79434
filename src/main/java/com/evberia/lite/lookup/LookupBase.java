/*
 * Derives contact, special and has-name flags plus an optional detail from a caller lookup.
 * Subclasses call applyResult after copying their own fields, and the accessors report what it
 * recorded.
 */
package com.evberia.lite.lookup;

import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;

public class LookupBase {

    protected boolean contact = false;
    protected boolean special = false;
    protected boolean hasName = false;
    protected String detail;

    /**
     * callerInfo must not be null. contact holds only for an all-digit contact id, so null gives
     * false. detail is written only when source is 2; otherwise it keeps its earlier value.
     */
    public final void applyResult(CallerInfo callerInfo) {
        contact = callerInfo.contactId != null && TextUtils.isDigitsOnly(callerInfo.contactId);
        hasName = !TextUtils.isEmpty(callerInfo.contactName) || !TextUtils.isEmpty(callerInfo.displayName);
        special = callerInfo.source == 1;
        // source 1 marks a special number, source 2 carries a detail label
        if (callerInfo.source == 1) {
            special = true;
        } else if (callerInfo.source == 2) {
            detail = callerInfo.category;
        }
    }

    public final boolean isContact() {
        return contact;
    }

    public final boolean isSpecial() {
        return special;
    }

    public final boolean hasName() {
        return hasName;
    }

    public final String getDetail() {
        return detail;
    }
}
