/*
 * Adds the notification's title, read from notification_title and null when absent, to the shared
 * ad fields.
 */
package com.nornera.android.models;

import com.nornera.android.ads.AdType;

import org.json.JSONObject;

/**
 * An ad shown as a notification.
 */
public class NotificationAd extends Ad
{
    private final String notificationTitle;

    public NotificationAd(JSONObject json, AdType type)
    {
        super(json, type);
        this.notificationTitle = optString(json, "notification_title");
    }

    public String getNotificationTitle()
    {
        return notificationTitle;
    }
}
