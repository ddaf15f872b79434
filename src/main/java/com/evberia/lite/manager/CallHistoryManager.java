/*
 * Keeps one process-wide CallTracker and records calls on it. beginCall appends a new event,
 * getLastCall reads the newest one back, and setState stores the tracker's state callback.
 */
package com.evberia.lite.manager;

import com.evberia.lite.call.CallTracker;

public class CallHistoryManager {
    private static final String TAG = CallHistoryManager.class.getSimpleName();
    public CallTracker callTracker = new CallTracker();

    public final CallTracker.CallEvent beginCall(String number) {
        // The event is built as an inner instance bound to this tracker and then appended, so
        // getLastCall returns it until the next beginCall.
        final CallTracker.CallEvent event = callTracker.new CallEvent(number);
        callTracker.events.add(event);
        return event;
    }

    public final void setState(CallTracker.CallState callback) {
        callTracker.state = callback;
    }

    public final CallTracker.CallEvent getLastCall() {
        CallTracker tracker = callTracker;
        // Returns null for an empty list and otherwise the last-appended event; after calls for A
        // then B it yields B.
        return tracker.events.size() == 0 ? null : tracker.events.get(tracker.events.size() - 1);
    }

    private CallHistoryManager()
    {
    }


    /*
     * Inner Class Definitions
     */

    private static final class Holder {
        private static volatile CallHistoryManager INSTANCE = new CallHistoryManager();
    }

    /*
     * Static Members
     */

    public static CallHistoryManager getInstance()
    {
        return Holder.INSTANCE;
    }
}
