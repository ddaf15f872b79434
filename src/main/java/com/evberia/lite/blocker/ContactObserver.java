/*
 * Forwards every content change notification to ContactWatcher.reload, running on the Handler
 * given to the constructor.
 */
package com.evberia.lite.blocker;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContactObserver extends ContentObserver {
    final ContactWatcher watcher;

    public ContactObserver(ContactWatcher watcher, Handler handler) {
        super(handler);
        this.watcher = watcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        watcher.reload();
    }
}
