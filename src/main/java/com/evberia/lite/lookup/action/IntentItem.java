/*
 * Adds createIntent for choices carried out through an Intent, leaving execute to subclasses as
 * well.
 */
package com.evberia.lite.lookup.action;

import android.content.Intent;

/**
 * Item that provides an intent.
 *
 */
public abstract class IntentItem extends ActionItem {

    public IntentItem(int titleRes) {
        super(titleRes);
    }

    public IntentItem(String title) {
        super(title);
    }

    public abstract Intent createIntent();
}
