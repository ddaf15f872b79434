/*
 * Base of the ad models. The constructor reads the fields every ad shares from the server's JSON,
 * and each subclass reads its own keys the same way after calling it. The ad type does not come
 * from the JSON; the caller passes it in.
 */
package com.nornera.android.models;

import com.nornera.android.ads.AdType;

import org.json.JSONObject;

/**
 * An ad as the ad server sends it. Missing fields stay null; AdValidator rejects them.
 */
public abstract class Ad
{
    private final String id;
    private final String visualizationUrl;
    private final String registerClickUrl;
    private final String backToApplicationUrl;
    private final String logKey;
    private final AdType type;

    protected Ad(JSONObject json, AdType type)
    {
        this.id = optString(json, "id");
        this.visualizationUrl = optString(json, "visualization_url");
        this.registerClickUrl = optString(json, "register_click_url");
        this.backToApplicationUrl = optString(json, "back_to_application_url");
        this.logKey = optString(json, "log_key");
        this.type = type;
    }

    /**
     * Returns null for a missing key or an explicit JSON null. The isNull check comes first
     * because optString alone turns JSONObject.NULL into the text "null". Other values are coerced
     * to text, e.g. 42 becomes "42".
     */
    protected static String optString(JSONObject json, String key)
    {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getId()
    {
        return id;
    }

    public String getVisualizationUrl()
    {
        return visualizationUrl;
    }

    public String getRegisterClickUrl()
    {
        return registerClickUrl;
    }

    public String getBackToApplicationUrl()
    {
        return backToApplicationUrl;
    }

    public String getLogKey()
    {
        return logKey;
    }

    public AdType getType()
    {
        return type;
    }
}
