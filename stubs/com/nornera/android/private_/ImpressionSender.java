// Stand-in for the SDK's impression sender: the ad server can't be had, so the impression (the
// ad's visualization URL) is recorded by the server stand-in, AdRequester.
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.ads.core.AdRequester;
import com.nornera.android.models.Ad;

public class ImpressionSender
{
    private final Ad ad;

    public ImpressionSender(Ad ad)
    {
        this.ad = ad;
    }

    public void registerImpression(Context context)
    {
        AdRequester.record(context, ad.getVisualizationUrl());
    }
}
