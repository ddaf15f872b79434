// Stand-in for the SDK's client to its ad server (not part of this build). Without an explicit
// id it takes the ads key kept in NorneRaOptions.
package com.nornera.android.core.communication;

import android.content.Context;

import com.nornera.android.NorneRaOptions;

public class PrimaryCommunicationClient extends CommunicationClient
{
    public PrimaryCommunicationClient(Context context)
    {
        this(context, NorneRaOptions.getInstance(context).getAdsKey());
    }

    public PrimaryCommunicationClient(Context context, String appId)
    {
        super(appId);
    }
}
