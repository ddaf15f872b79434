// Stand-in for the SDK's ad click activity: the ad server can't be had, so the click is recorded
// by the server stand-in (AdRequester) and the ad's click URL is opened in the user's browser.
package com.nornera.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornera.android.ads.core.AdClickInfo;
import com.nornera.android.ads.core.AdRequester;
import com.nornera.android.models.CustomAd;
import com.nornera.android.private_.IntentBuilder;

public class AdActivity extends Activity
{
    private static final String EXTRA_CLICK_INFO = "com.nornera.android.ads.CLICK_INFO";

    public static boolean startActivityToManageAdClick(Context context, CustomAd ad, AdClickInfo adClickInfo)
    {
        Intent intent = new Intent(context, AdActivity.class).putExtra(EXTRA_CLICK_INFO, adClickInfo);
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AdClickInfo clickInfo = (AdClickInfo) getIntent().getSerializableExtra(EXTRA_CLICK_INFO);
        if (clickInfo != null)
        {
            AdRequester.record(this, clickInfo.getClickUrl());
            startActivity(IntentBuilder.createViewIntent(this, clickInfo.getClickUrl()));
        }
        finish();
    }
}
