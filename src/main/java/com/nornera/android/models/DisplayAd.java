/*
 * Reads the ad's markup from the html key on top of the shared fields; it is null when the key is
 * absent.
 */
package com.nornera.android.models;

import com.nornera.android.ads.AdType;

import org.json.JSONObject;

/**
 * An HTML ad.
 */
public class DisplayAd extends Ad
{
    private final String html;

    public DisplayAd(JSONObject json, AdType type)
    {
        super(json, type);
        this.html = optString(json, "html");
    }

    public String getHtml()
    {
        return html;
    }
}
