/*
 * Loads a year of dial counts for a number and announces them to listeners. The cache holds a
 * DialStats only while its load runs: load stores a placeholder, with the carrier taken from
 * CallerInfo when given. That placeholder also blocks a second load of the same number, and both
 * completion paths remove it. On success the placeholder gets outgoing and incoming counts and
 * goes to each listener.
 */
package com.evberia.lite.blocker;

import android.text.TextUtils;

import com.evberia.lite.blockhistory.CallLogDao;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.call.DialStats;
import com.evberia.lite.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public final class NumberInfoCache {

    public interface NumberInfoListener {
        void onStatsLoaded(DialStats stats);
    }

    public static final class InstanceHolder {
        private static volatile NumberInfoCache instance = new NumberInfoCache();

        public static NumberInfoCache getInstance() {
            return instance;
        }
    }

    private NumberInfoCache() {
    }

    /**
     * Keyed by number; an entry means a load for that number is still in flight.
     */
    public LruCache<DialStats> cache = new LruCache<>();

    public List<NumberInfoListener> listeners = new ArrayList<>();


    public void load(final String number, CallerInfo info) {
        // Empty numbers and numbers already loading are skipped, so a number can load again only
        // after its previous load has finished.
        if (TextUtils.isEmpty(number) || cache.contains(number)) {
            return;
        }
        final DialStats stats = new DialStats(number);
        if (info != null) {
            stats.carrier = info.telecom;
        }
        cache.put(number, stats);
        // counts over the last 365 days
        CallLogDao.getDialCountsAsync(number, System.currentTimeMillis() - 31536000000L,
                new ResultCallback<CallLogDao.DialCounts>() {
                    @Override
                    public void onError(Throwable e) {
                        DialStats stats;
                        // On failure, listeners get the placeholder with only number and carrier
                        // set, as long as it is still cached.
                        if (cache.contains(number)) {
                            stats = cache.get(number);
                            for (NumberInfoListener listener : listeners) {
                                listener.onStatsLoaded(stats);
                            }
                        } else {
                            for (NumberInfoListener listener : listeners) {
                            }
                        }
                        cache.remove(number);
                    }

                    @Override
                    public void onResult(CallLogDao.DialCounts counts) {
                        DialStats stats;
                        // If the cache dropped the placeholder during the load, a new DialStats
                        // without a carrier is used instead.
                        if (cache.contains(number)) {
                            stats = cache.get(number);
                        } else {

                            stats = new DialStats(number);
                        }
                        // Outgoing calls become dialOutCount and incoming calls become
                        // pickUpCount.
                        stats.dialOutCount = counts.outgoingCount;
                        stats.pickUpCount = counts.incomingCount;
                        for (NumberInfoListener listener : listeners) {
                            listener.onStatsLoaded(stats);
                        }
                        cache.remove(number);
                    }
                });
    }
}
