/*
 * Same lookup as LookupResult but keeps only a name and a category. The name prefers the contact
 * name, then the display name, then the phone number. The LookupBase flags are derived afterward.
 */
package com.evberia.lite.lookup;

import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.calls.CategoryMapper;

public final class SimpleLookupResult extends LookupBase {

    public String name;
    public Category category;

    public SimpleLookupResult(Category category, String name) {
        this.category = category;
        this.name = name;
    }

    /**
     * callerInfo must be non-null. If both names are empty or null, the name is simply
     * phoneNumber.
     */
    public SimpleLookupResult(String phoneNumber, CallerInfo callerInfo) {
        category = CategoryMapper.convertToCategory(callerInfo);

        if (!TextUtils.isEmpty(callerInfo.contactName)) {
            name = callerInfo.contactName;
        } else if (!TextUtils.isEmpty(callerInfo.displayName)) {
            name = callerInfo.displayName;
        } else {
            name = phoneNumber;
        }

        applyResult(callerInfo);
    }
}
