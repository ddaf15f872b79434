/*
 * Copies the app's package name from the context into a start-up request builder; nothing else is
 * set.
 */
package com.nornera.android.profile;

import android.content.Context;

import com.nornera.android.private_.InitRequestProtos;

/**
 * Adds what the SDK tells its server about the app to a start-up request.
 */
public final class ProfileFiller
{
    private ProfileFiller()
    {
    }

    public static void fill(Context context, InitRequestProtos.InitRequest.Builder builder)
    {
        builder.setPackageName(context.getPackageName());
    }
}
