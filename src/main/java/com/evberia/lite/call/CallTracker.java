/*
 * Holds a call state, which starts at IDLE, and a growable list of CallEvent entries, each stamped
 * with the wall-clock time it was built. Nothing here moves the state or fills the list.
 */
package com.evberia.lite.call;

import java.util.ArrayList;
import java.util.List;

public final class CallTracker {
    public CallState state;

    public List<CallEvent> events = new ArrayList<CallEvent>();

    public CallTracker() {
        state = CallState.IDLE;
    }

    /**
     * This is an inner class, not a static one, so creating one needs a CallTracker instance, as
     * in tracker.new CallEvent(n).
     */
    public final class CallEvent {

        private String number;

        public long timestamp;

        public CallEvent(String number) {
            this.number = number;
            timestamp = System.currentTimeMillis();
        }

        @Override
        public final boolean equals(Object o) {
            if (null == o) {
                return false;
            } else if (!(o instanceof CallEvent)) {
                return false;
            } else {
                CallEvent ce = (CallEvent) o;
                // The timestamp is ignored, so two events for one number compare equal whatever
                // their times.
                return number.equals(ce.number);
            }
        }
    }

    public enum CallState {
        RINGING, OFFHOOK, IDLE, OUTGOING
    }
}
