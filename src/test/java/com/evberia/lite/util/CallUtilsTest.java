package com.evberia.lite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallUtilsTest {

    @Test
    public void numbersAreReadInTheUsersCountry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");

        assertEquals("+5511987654321", CallUtils.normalizeNumber("(11) 98765-4321"));
        assertEquals("(11) 98765-4321", CallUtils.formatNumber("+5511987654321"));
        assertEquals("4141", CallUtils.toE164("4141"));
        assertTrue(CallUtils.isUnknownNumber("-2", CallUtils.CallKind.CALL));
        assertFalse(CallUtils.isUnknownNumber("4141", CallUtils.CallKind.CALL));
    }
}
