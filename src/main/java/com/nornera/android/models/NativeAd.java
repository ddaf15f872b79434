/*
 * Reads a native ad's title, image URL and icon URL on top of the shared fields. Each is null when
 * its key is absent or null, so a layout must cope with a missing image or icon.
 */
package com.nornera.android.models;

import com.nornera.android.ads.AdType;

import org.json.JSONObject;

/**
 * An ad the app lays out itself from a title and an image or icon URL.
 */
public class NativeAd extends Ad
{
    private final String title;
    private final String image;
    private final String icon;

    public NativeAd(JSONObject json, AdType type)
    {
        super(json, type);
        this.title = optString(json, "title");
        this.image = optString(json, "image");
        this.icon = optString(json, "icon");
    }

    public String getTitle()
    {
        return title;
    }

    public String getImage()
    {
        return image;
    }

    public String getIcon()
    {
        return icon;
    }
}
