/*
 * Checks CallUtils number handling under a Brazilian SIM country, and RelativeTime's day labels.
 * The second test uses reflection to move RelativeTime's private static day boundaries back by one
 * day. A time one day ago then falls inside what the code treats as yesterday.
 */
package com.evberia.lite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallUtilsTest {

    @Test
    public void numbersAreReadInTheUsersCountry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");

        // A local number with area code 11 becomes E.164 with country code 55, and formatNumber
        // turns it back into the local form.
        assertEquals("+5511987654321", CallUtils.normalizeNumber("(11) 98765-4321"));
        assertEquals("(11) 98765-4321", CallUtils.formatNumber("+5511987654321"));
        // A four-digit short number is left as it is.
        assertEquals("4141", CallUtils.toE164("4141"));
        // The string -2 is reported as unknown for a call, while a real short number is not.
        assertTrue(CallUtils.isUnknownNumber("-2", CallUtils.CallKind.CALL));
        assertFalse(CallUtils.isUnknownNumber("4141", CallUtils.CallKind.CALL));
    }

    @Test
    public void aTimeFromBeforeMidnightReadsAsYesterdayOnTheNextDay() throws Exception {
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        // A time within today is labelled with its hour and minute only.
        assertEquals(TimeFormats.formatHourMinute(now), RelativeTime.formatRelative(now));
        // As if the app had been running since yesterday: the day boundaries are yesterday's.
        Field field = RelativeTime.class.getDeclaredField("dayBoundaries");
        field.setAccessible(true);
        // The array object itself is returned, so the decrements change the boundaries
        // RelativeTime reads. Index 0 and index 1 both move back one day.
        long[] boundaries = (long[]) field.get(null);
        boundaries[0] -= day;
        boundaries[1] -= day;
        assertEquals(MyApplication.getAppContext().getString(R.string.yesterday), RelativeTime.formatRelative(now - day));
    }
}
