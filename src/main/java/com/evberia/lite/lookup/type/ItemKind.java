/*
 * Names the kinds of item a selection can hold: a plain number, a call-log entry or a contact.
 * Each carries the string resource used as its label.
 */
package com.evberia.lite.lookup.type;

import com.evberia.lite.R;

/**
 * Container for choices of item type.
 *
 */
public enum ItemKind {
    NUMBER(R.string.selection_item_number),
    CALL_LOG(R.string.selection_item_calllog_entry),
    CONTACT(R.string.selection_item_contact_entry);

    public int labelRes;

    ItemKind(int titleRes) {
        this.labelRes = titleRes;
    }
}
