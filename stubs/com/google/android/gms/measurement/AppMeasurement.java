/*
 * Stand-in for Firebase Analytics' AppMeasurement (not served here), with the reserved event
 * names (Event.RESERVED_NAMES) and user property names (UserProperty.RESERVED_NAMES) that the app
 * checks names against.
 */
package com.google.android.gms.measurement;

import com.google.android.gms.internal.Measurement;

public class AppMeasurement {
    public final Measurement measurement;

    public AppMeasurement(Measurement measurement) {
        this.measurement = measurement;
    }

    /** Event names. */
    public static final class Event {
        public static final String[] RESERVED_NAMES = {"ad_activeview", "ad_click", "ad_exposure",
                "ad_impression", "ad_query", "adunit_exposure", "app_clear_data", "app_exception",
                "app_install", "app_remove", "app_update", "app_upgrade", "error", "first_open",
                "first_visit", "in_app_purchase", "notification_dismiss",
                "notification_foreground", "notification_open", "notification_receive",
                "os_update", "screen_view", "session_start", "user_engagement"};
    }

    /** User property names. */
    public static final class UserProperty {
        public static final String[] RESERVED_NAMES = {"first_open_time", "first_visit_time",
                "last_deep_link_referrer", "user_id", "first_open_after_install"};
    }
}
