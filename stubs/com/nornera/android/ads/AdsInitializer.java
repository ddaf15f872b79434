// Stand-in for the SDK's ad start-up, which registers the app with an ad server not part of this
// build: there is nothing to register with.
package com.nornera.android.ads;

import android.content.Context;

public final class AdsInitializer
{
    private AdsInitializer()
    {
    }

    public static void initialize(Context context)
    {
    }
}
