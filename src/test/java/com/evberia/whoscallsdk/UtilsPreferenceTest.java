package com.evberia.whoscallsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsPreferenceTest {

    @Test
    public void stringPreferenceIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        Utils.putStringPreference(context, "token", "1234-abcd");
        assertEquals("1234-abcd", Utils.getStringPreference(context, "token"));

        String encrypted = StringCipher.encrypt(Utils.encryptKey, "1234-abcd");
        assertNotEquals("1234-abcd", encrypted);
        assertNotEquals("1234-abcd", StringCipher.decrypt("another key", encrypted));
    }
}
