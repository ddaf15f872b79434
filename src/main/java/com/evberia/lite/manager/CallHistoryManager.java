package com.evberia.lite.manager;

import com.evberia.lite.call.CallTracker;

public class CallHistoryManager {
    private static final String TAG = CallHistoryManager.class.getSimpleName();
    /**
     * Keeps recorded call events in the order they were added. The last one counts as the current
     * call.
     */
    public CallTracker history = new CallTracker();

    public final CallTracker.CallEvent beginCall(String number) {
        final CallTracker.CallEvent event = history.new CallEvent(number);
        history.events.add(history.new CallEvent(number));
        return event;
    }

    public final void setCallback(CallTracker.CallState callback) {
        history.state = callback;
    }

    public final CallTracker.CallEvent getLastCall() {
        CallTracker tracker = history;
        // Returns null when no call has been recorded yet.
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
