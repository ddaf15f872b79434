/*
 * Adds the app-defined custom fields and two image URLs, read from the same JSON, to the shared ad
 * fields.
 */
package com.nornera.android.models;

import com.nornera.android.ads.AdType;

import org.json.JSONObject;

/**
 * An ad whose content is the app's own custom fields and up to two images.
 */
public class CustomAd extends Ad
{
    private final JSONObject customFields;
    private final String primaryImageUrl;
    private final String secondaryImageUrl;

    public CustomAd(JSONObject json, AdType type)
    {
        super(json, type);
        JSONObject fields = json.optJSONObject("custom_fields");
        // A missing custom_fields key, or one that isn't an object, becomes an empty object, so
        // getCustomFields never returns null.
        this.customFields = fields != null ? fields : new JSONObject();
        this.primaryImageUrl = optString(json, "primary_image_url");
        this.secondaryImageUrl = optString(json, "secondary_image_url");
    }

    public JSONObject getCustomFields()
    {
        return customFields;
    }

    public String getPrimaryImageUrl()
    {
        return primaryImageUrl;
    }

    public String getSecondaryImageUrl()
    {
        return secondaryImageUrl;
    }
}
