// Stand-in for the SDK's second server client (not part of this build); it has no id of its own.
package com.nornera.android.core.communication;

import android.content.Context;

public class SecondaryCommunicationClient extends CommunicationClient
{
    public SecondaryCommunicationClient(Context context)
    {
        super(null);
    }
}
