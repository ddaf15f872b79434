// Stand-in for the SDK's client to its servers (not part of this build): only the app id it
// identifies itself with.
package com.nornera.android.core.communication;

public abstract class CommunicationClient
{
    private final String appId;

    protected CommunicationClient(String appId)
    {
        this.appId = appId;
    }

    public String getAppId()
    {
        return appId;
    }
}
