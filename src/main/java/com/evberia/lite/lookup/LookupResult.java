/*
 * Holds a name, number, carrier and category for one looked-up number, built either directly or
 * from a CallerInfo. From a CallerInfo, the name falls back from contact name to display name to
 * the phone number itself. The LookupBase flags are derived last.
 */
package com.evberia.lite.lookup;

import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.calls.CategoryMapper;

public final class LookupResult extends LookupBase {

    public String name;
    public String number;
    public String telecom;
    public Category category;

    public LookupResult(Category category, String name,
            String number) {
        this.category = category;
        this.name = name;
        this.number = number;
        this.telecom = null;
    }

    public LookupResult(String phoneNumber, CallerInfo callerInfo) {
        // The category is mapped from the whole lookup before any names are chosen.
        category = CategoryMapper.convertToCategory(callerInfo);

        if (!TextUtils.isEmpty(callerInfo.contactName)) {
            name = callerInfo.contactName;
            number = phoneNumber;
            telecom = callerInfo.telecom;
        } else if (!TextUtils.isEmpty(callerInfo.displayName)) {
            name = callerInfo.displayName;
            number = phoneNumber;
            telecom = callerInfo.telecom;
        } else {
            // With no name found, the phone number becomes the name, number takes
            // callerInfo.telecom, and telecom stays null.
            name = phoneNumber;
            number = callerInfo.telecom;
        }

        // Runs after the fields are set; callerInfo has already been dereferenced, so it cannot be
        // null here.
        applyResult(callerInfo);
    }
}
