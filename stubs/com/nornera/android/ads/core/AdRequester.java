// Stand-in for the SDK's ad server client: the server can't be had, so ads are served from the
// app's local inventory (assets/nornera/ad_inventory.json, one list per ad type), and the
// impressions and clicks sent to the server are recorded in its prefs (URL -> count).
package com.nornera.android.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornera.android.ads.AdError;
import com.nornera.android.models.Ad;
import com.nornera.android.private_.AdFactory;
import com.nornera.android.private_.StreamUtils;
import com.nornera.android.private_.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

public final class AdRequester
{
    private static final String INVENTORY = "nornera/ad_inventory.json";
    private static final String RECORDS = "com.nornera.android.AdServer";

    private AdRequester()
    {
    }

    /** Answers on a worker: the first inventory ad of the requested type, else NO_FILL. */
    public static <T extends Ad> void request(final AdCallback<T, ?> callback)
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                T ad;
                try
                {
                    Context context = callback.getContext();
                    JSONObject inventory = new JSONObject(StreamUtils.readString(context.getAssets().open(INVENTORY)));
                    JSONArray ads = inventory.optJSONArray(callback.getConfig().getAdType().name().toLowerCase(Locale.US));
                    if (ads == null || ads.length() == 0)
                    {
                        callback.onError(AdError.NO_FILL);
                        return;
                    }
                    ad = AdFactory.fromJson(ads.getJSONObject(0), callback.getConfig().getAdType());
                }
                catch (Exception e)
                {
                    callback.onError(AdError.INTERNAL_ERROR);
                    return;
                }
                callback.onSuccess(ad);
            }
        });
    }

    /** Records one hit of an impression or click URL. */
    public static void record(Context context, String url)
    {
        SharedPreferences records = context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
        synchronized (AdRequester.class)
        {
            records.edit().putInt(url, records.getInt(url, 0) + 1).commit();
        }
    }
}
