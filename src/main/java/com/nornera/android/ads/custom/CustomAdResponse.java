package com.nornera.android.ads.custom;

import android.content.Context;

import com.nornera.android.ads.AdActivity;
import com.nornera.android.ads.core.AdClickInfo;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.models.CustomAd;
import com.nornera.android.private_.ImpressionSender;
import com.nornera.android.private_.SdkSettings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The CustomAdResponse represents the result of a Custom Ad request, with all its custom fields and data.
 */
public final class CustomAdResponse
{
    private static final String TAG = LogTags.forClass(CustomAdResponse.class);

    private final CustomAd mCustomAd;
    /**
     * The sender is built from the same ad, so impressions are recorded against this response's
     * ad.
     */
    private final ImpressionSender mVisualizationManager;

    CustomAdResponse(CustomAd customAd)
    {
        this.mVisualizationManager = new ImpressionSender(customAd);
        this.mCustomAd = customAd;
    }

    public final boolean getBooleanField(String key, boolean defaultValue)
    {
        // optBoolean returns defaultValue when the key is missing, or when the value is neither a
        // boolean nor the string "true"/"false".
        return mCustomAd.getCustomFields().optBoolean(key, defaultValue);
    }

    public final JSONObject getCustomFields()
    {
        return mCustomAd.getCustomFields();
    }

    public final double getDoubleField(String key, double defaultValue)
    {
        return mCustomAd.getCustomFields().optDouble(key, defaultValue);
    }

    public final Object getField(String key)
    {
        // null when the key is missing.
        return mCustomAd.getCustomFields().opt(key);
    }

    /**
     * @return the ad image's url or null if it doesn't exists
     */
    public final String getPrimaryImageUrl()
    {
        return mCustomAd.getPrimaryImageUrl();
    }

    /**
     * Use this method to get the second image url.
     * This image url is a secondary image.
     *
     * @return the secondary ad image's url or null if it doesn't exists
     */
    public final String getSecondaryImageUrl()
    {
        return mCustomAd.getSecondaryImageUrl();
    }

    public final int getIntField(String key, int defaultValue)
    {
        // Numbers and numeric strings are coerced by truncation, e.g. 3.9 gives 3. Anything else
        // returns defaultValue.
        return mCustomAd.getCustomFields().optInt(key, defaultValue);
    }

    public final JSONArray getJSONArrayField(String key)
    {
        // null when the key is missing or the value is not an array.
        return mCustomAd.getCustomFields().optJSONArray(key);
    }

    public final JSONObject getJSONObjectField(String key)
    {
        return mCustomAd.getCustomFields().optJSONObject(key);
    }

    public final long getLongField(String key, long defaultValue)
    {
        // Same coercion as getIntField(), but to long; e.g. "42" gives 42.
        return mCustomAd.getCustomFields().optLong(key, defaultValue);
    }

    public final String getStringField(String key, String defaultValue)
    {
        // defaultValue is returned only for a missing key. Other values are converted to text,
        // e.g. 5 gives "5".
        return mCustomAd.getCustomFields().optString(key, defaultValue);
    }

    /**
     * Starts the AdActivity to manage the ad click.
     *
     * @param context used to start the Activity
     * @return true if the Activity could be started, false otherwise.
     */
    public final boolean performClick(Context context)
    {
        // Stays false if starting the Activity fails. Exceptions are reported, never thrown to the
        // caller.
        boolean success = false;
        try
        {
            AdClickInfo adClickInfo = AdClickInfo.create(mCustomAd, "");
            success = AdActivity.startActivityToManageAdClick(context, mCustomAd, adClickInfo);
        } catch(Throwable e)
        {
            ErrorReporter.report(TAG, e, SdkSettings.Module.ADS);
        }
        return success;
    }

    /**
     * Registers the impression.
     * This method should be called right after the Ad was shown to the user.
     */
    public final void registerImpression(Context context)
    {
        // Each call is passed to the sender; call it once the ad is actually visible.
        mVisualizationManager.registerImpression(context);
    }

}
