package com.evberia.lite.blocker;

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
