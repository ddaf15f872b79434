/*
 * Logs a block notification for one number through EventTracker, then reads the events that
 * FirebaseAnalytics records under Robolectric. The check is that the newest entry has the
 * "Block_Notification" name and carries the number under the "number" key.
 */
package com.evberia.lite.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Pair;

import com.evberia.lite.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void blockNotificationIsLoggedWithTheNumber() {
        EventTracker.trackBlockNotification("+5511987654321");

        List<Pair<String, Bundle>> events =
                FirebaseAnalytics.getInstance(MyApplication.getAppContext()).measurement.events;
        // Only the last event is checked, so events logged before this call don't affect the
        // result.
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("Block_Notification", last.first);
        assertEquals("+5511987654321", last.second.getString("number"));
    }
}
