package com.nornera.android.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A click on an ad notification opens the ad's link, carried in the click intent.
 */
public class AdReceiver
{
    public static final String EXTRA_LINK = "com.nornera.android.ads.link";

    public void onReceive(Context context, Intent intent)
    {
        String link = intent.getStringExtra(EXTRA_LINK);
        if (link != null)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
