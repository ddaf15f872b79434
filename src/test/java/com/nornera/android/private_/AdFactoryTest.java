/*
 * Checks AdFactory against the JSON that adJson builds. Each AdType is expected to map to its own
 * model class. Input the validator rejects is expected to come out as InvalidMappingException. An
 * ad restored from an exception is expected to equal the one restoreFromConfig saved earlier.
 * ViewabilityTrackerTest also uses adJson to build the ad it tracks.
 */
package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.nornera.android.ads.AdType;
import com.nornera.android.ads.core.CoreAd;
import com.nornera.android.exception.AdvertisementException;
import com.nornera.android.models.CustomAd;
import com.nornera.android.models.DisplayAd;
import com.nornera.android.models.NativeAd;
import com.nornera.android.models.NotificationAd;
import com.nornera.android.models.exceptions.InvalidMappingException;
import com.nornera.android.resources.exception.NorneRaException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest
{
    /**
     * Builds the fields that every ad kind shares, each one derived from the id.
     * ViewabilityTrackerTest relies on this to find its preference keys by id. put returns the
     * same object, so callers chain kind-specific fields onto the result.
     */
    static JSONObject adJson(String id) throws Exception
    {
        return new JSONObject()
                .put("id", id)
                .put("log_key", id)
                .put("visualization_url", "https://ads.example.com/view/" + id)
                .put("register_click_url", "https://ads.example.com/click/" + id)
                .put("back_to_application_url", "https://ads.example.com/back/" + id);
    }

    @Test
    public void fromJson_buildsEachKindOfAd() throws Exception
    {
        assertTrue(AdFactory.fromJson(adJson("d").put("html", "<b>ad</b>"), AdType.DISPLAY) instanceof DisplayAd);
        NativeAd nativeAd = AdFactory.fromJson(adJson("n").put("title", "T").put("icon", "https://ads.example.com/i.png"), AdType.NATIVE);
        assertEquals("T", nativeAd.getTitle());
        assertTrue(AdFactory.fromJson(adJson("o").put("notification_title", "Hi"), AdType.NOTIFICATION) instanceof NotificationAd);
        // custom_fields is a nested object, and the test expects to read it back through
        // getCustomFields with its int value intact.
        CustomAd customAd = AdFactory.fromJson(adJson("c").put("custom_fields", new JSONObject().put("k", 1)), AdType.CUSTOM);
        assertEquals(1, customAd.getCustomFields().getInt("k"));
    }

    @Test
    public void fromJson_refusesAnAdTheValidatorRejects() throws Exception
    {
        try
        {
            // a native ad needs an image or an icon
            AdFactory.fromJson(adJson("n").put("title", "T"), AdType.NATIVE);
            // fail() is reached only if fromJson returns normally. The AssertionError it throws is
            // not an InvalidMappingException, so the catch below does not swallow it.
            fail();
        }
        catch (InvalidMappingException e)
        {
            // The validator's AdvertisementException is expected as the cause wrapped in the
            // mapping exception, not thrown on its own.
            assertTrue(e.getCause() instanceof AdvertisementException);
        }
        try
        {
            // put replaces the visualization_url that adJson set, so this is the only malformed
            // field.
            AdFactory.fromJson(adJson("c").put("visualization_url", "not a url"), AdType.CUSTOM);
            fail();
        }
        catch (InvalidMappingException expected)
        {
        }
    }

    @Test
    public void restoreFromException_fallsBackToTheConfigCachedEarlier() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The last argument here is 5, unlike the 0 in the final check, which the comment there
        // calls a request with the cache off.
        AdRequestConfig config = new AdRequestConfig(AdType.DISPLAY, null, 5);
        JSONObject cached = new JSONObject().put("refresh", 30);

        CoreAd saved = AdFactory.restoreFromConfig(app, new JSONObject().put("config", cached), config);
        CoreAd restored = AdFactory.restoreFromException(app, new NorneRaException("offline"), config);

        // The two ads are compared as JSON text, so the check does not depend on how CoreAd
        // defines equals.
        assertEquals(saved.parseToJSON().toString(), restored.parseToJSON().toString());
        assertEquals(cached.toString(), restored.parseToJSON().getString("config"));
        // a request with the cache off neither saves nor reads the extras
        assertNull(AdFactory.restoreFromConfig(app, new JSONObject().put("config", cached),
                new AdRequestConfig(AdType.DISPLAY, null, 0)));
    }
}
