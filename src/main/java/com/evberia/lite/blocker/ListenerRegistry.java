package com.evberia.lite.blocker;

import com.evberia.lite.blockhistory.BlockHistoryDatabase;
import com.evberia.lite.blockhistory.FirstItemCallback;
import com.evberia.lite.check.result.BlockRecordItem;
import com.evberia.lite.pref.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are called in the order they were added. A listener added twice is called twice, and
 * removing it drops only one occurrence.
 */
public final class ListenerRegistry {
    private List<Listener> listeners;

    public ListenerRegistry() {
        listeners = new ArrayList<>();
    }

    public final void notifyListeners() {
        // Adding or removing a listener inside onChanged makes this loop throw
        // ConcurrentModificationException.
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * The newest block record with the unread block count, for the summary row. The callback gets
     * the item on the main thread, its record null when the history is empty.
     */
    public final void fetchUnreadBlockRecord(Callback<BlockRecordItem> callback) {
        BlockRecordItem item = new BlockRecordItem();
        item.count = AppPrefs.getInstance().getInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT);
        BlockHistoryDatabase.loadRecent(1, new FirstItemCallback(new UnreadRecordCallback(this, item, callback)));
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        void onChanged();
    }

    public static final class RegistryHolder {

        private volatile static ListenerRegistry INSTANCE = new ListenerRegistry();

        public static ListenerRegistry getInstance() {
            return RegistryHolder.INSTANCE;
        }
    }
}
