// Stand-in for the SDK's ad analytics uploader, whose server is not part of this build: there is
// nothing to upload to.
package com.nornera.android.log;

import android.content.Context;

import com.nornera.android.private_.ResultListener;

public final class AnalyticsLogger
{
    private AnalyticsLogger()
    {
    }

    public static void start(Context context, ResultListener<Void> listener)
    {
    }
}
