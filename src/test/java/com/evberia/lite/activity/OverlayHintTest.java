/*
 * Builds the overlay-permission hint activity from its own createIntent and checks that it stays
 * open after setup. Once its action view is clicked, the activity is expected to begin finishing.
 */
package com.evberia.lite.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evberia.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayHintTest {

    @Test
    public void theHintClosesOnItsAction() {
        SystemAlertPermissionHintDialogActivity hint = Robolectric.buildActivity(SystemAlertPermissionHintDialogActivity.class,
                SystemAlertPermissionHintDialogActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertFalse(hint.isFinishing());

        // performClick runs the click listener synchronously, so isFinishing can be checked on the
        // next line without idling the looper.
        hint.findViewById(R.id.tv_action).performClick();
        assertTrue(hint.isFinishing());
    }
}
