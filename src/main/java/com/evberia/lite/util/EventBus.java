/*
 * Hands out one shared Bus, which is created as a PublishEventBus on the first getInstance call
 * and returned on every later call.
 */
package com.evberia.lite.util;

import rx.Subscription;
import rx.functions.Action1;

public final class EventBus {
    private static Bus instance;

    /**
     * Defines the posting side and the subscribing side of the bus; the returned Subscription is
     * what a subscriber later unsubscribes.
     */
    public interface Bus {
        public void post(Object event);
        public Subscription subscribe(Action1 action);
    }

    static enum BusType {
        Event
    }

    public static Bus getInstance() {
        BusType type = BusType.Event;

        switch (type)
        {
            case Event:
                if (instance==null) {
                    instance = new PublishEventBus();
                }
                return instance;
            default:
                return null;
        }
    }
}
