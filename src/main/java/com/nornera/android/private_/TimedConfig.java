/*
 * Base for preference-persisted configs that go stale a set time after their last update. The
 * constructor seeds defaults through refresh before restore runs, so anything restore loads lands
 * on top of them. refresh runs before subclass field initializers.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.log.LogTags;
import com.nornera.android.models.util.JsonModel;
import com.nornera.android.models.util.PrefsPersistableModel;

import java.util.concurrent.TimeUnit;

public abstract class TimedConfig extends PrefsPersistableModel
{

    public static final String LOG_TAG = LogTags.forClass(TimedConfig.class);
    protected static final long DEFAULT_SELF_UPDATE_TIME = TimeUnit.DAYS.toMillis(1);

    @JsonModel.JsonField(key = "last_updating_timestamp")
    protected long lastUpdatingTimestamp;

    @JsonModel.JsonField(key = "self_update_time")
    protected long selfUpdateTime;

    protected TimedConfig(Context context, int updateTime)
    {
        super(updateTime, true);
        selfUpdateTime = DEFAULT_SELF_UPDATE_TIME;
        refresh();
        restore(context);
    }

    protected abstract void refresh();

    /**
     * With lastUpdatingTimestamp 0 and the one-day default, any current time more than a day after
     * the epoch counts as expired.
     */
    protected boolean isExpired()
    {
        return System.currentTimeMillis() > lastUpdatingTimestamp + selfUpdateTime;
    }

    @Override
    public boolean clear(Context context)
    {
        if (super.clear(context))
        {
            // Zeroing the timestamp makes the config expired at once; this and the refresh to
            // defaults happen only when super.clear reports success.
            lastUpdatingTimestamp = 0;
            refresh();
            return true;
        }
        return false;
    }

}
