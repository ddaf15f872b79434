/*
 * Builds one call-log row from a CallRecord. The constructor copies the raw and formatted numbers
 * and chooses a display name. For numbers CallUtils treats as unknown, it uses the localized
 * stranger label instead. It also fixes the row's text and colour resources from the call
 * direction. setTime and setNote fill the nested details later, and applyResult overlays the
 * caller lookup once it is ready. Two entries are equal when their numbers match and their times
 * are the same positive value.
 */
package com.evberia.lite.lookup;

import android.provider.CallLog;
import android.text.TextUtils;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.util.CallUtils;

public final class CallLogEntry extends NumberInfo {

    public boolean flagged = false;
    public Category category; //left as null here; getCategory() falls back to unknown
    public CallLogDetails callLog;
    public String displayName;
    /**
     * Carrier text from the lookup; it stays null until applyResult copies it.
     */
    public String telecom;

    public CallLogEntry(CallRecord callRecord) {
        name = callRecord.rawNumber;
        label = callRecord.number;
        // The unknown check runs on the raw number with the CALL kind. The name becomes an empty
        // string, not null. So two unknown-number entries with the same time still compare equal.
        if (!CallUtils.isUnknownNumber(name, CallUtils.CallKind.CALL)) {
            displayName = callRecord.carrier;
        } else {
            displayName = MyApplication.getAppContext().getResources().getString(R.string.stranger_numbers);
            name = "";
        }
        callLog = new CallLogDetails();
        callLog.kind = callRecord.direction;
        // Directions are the call log's types: missed (3) and outgoing (2) have their own text and
        // colour; any other value, incoming (1) included, shows as received.
        switch (callLog.kind) {
        case CallLog.Calls.MISSED_TYPE:
            callLog.labelRes = R.string.call_log_list_item_missed;
            callLog.colorRes = R.color.secondary;
            break;
        case CallLog.Calls.OUTGOING_TYPE:
            callLog.labelRes = R.string.call_log_list_item_dialled;
            callLog.colorRes = R.color.secondary;
            break;
        default:
            callLog.labelRes = R.string.call_log_list_item_received;
            callLog.colorRes = R.color.neutral;
            break;
        }
    }

    /**
     * Inner class holding per-call data. time and kind are package-private, so only this package
     * reads them directly.
     */
    public final class CallLogDetails {

        public String note;
        public int colorRes;
        public int labelRes;
        long time;
        int kind;
    }

    /**
     * callLog is public and may have been set to null, so it is recreated before the time is
     * written.
     */
    public final void setTime(long time) {
        if (callLog == null) {
            callLog = new CallLogDetails();
        }
        callLog.time = time;
    }

    /**
     * Same lazy creation as setTime, so the two can be called in either order.
     */
    public final void setNote(String note) {
        if (callLog == null) {
            callLog = new CallLogDetails();
        }
        callLog.note = note;
    }


    /**
     * Ignores null. displayName may become null when both names are empty, and contactId takes the
     * contact id, not a phone number.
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

    /**
     * Builds a new unknown Category on each call when none is set. The result is not stored, so
     * category stays null.
     */
    public final Category getCategory() {
        return category == null ? Category.ofUnknown() : category;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CallLogEntry)) {
            return false;
        }
        CallLogEntry compareTo = (CallLogEntry) obj;
        // Example: two entries for 5551234 with time 1000 are equal. If setTime was never called,
        // time is 0 and the entry equals nothing.
        return name != null && compareTo.name != null //Name is not null
                && callLog != null && compareTo.callLog != null //Call log is not null
                && callLog.time > 0 && compareTo.callLog.time > 0 //Timestamp is valid
                && name.equals(compareTo.name) && callLog.time == compareTo.callLog.time;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = (new StringBuilder())
                .append("Number: ").append(name)
                .append(", Name: ").append(displayName)
                .append(", Metaphor: ").append(category)
                .append(", Telecom: ").append(telecom);

        if (callLog != null) {
            builder.append(", Date: ").append(callLog.note)
                    .append(", Type: ").append(callLog.kind);
        }

        return builder.toString();
    }
}
