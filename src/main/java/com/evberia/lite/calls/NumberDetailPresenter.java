/*
 * Looks up one number for the detail screen and reports the result, plus a call-frequency line, to
 * the view. Repository and fake-data callbacks are posted to the main looper as
 * NumberResultRunnable or NumberFailureRunnable. Those runnables drop results for any number other
 * than the current one and may ask NumberInfoCache to load stats. Stats come back through
 * callInfoListener, which turns dial-out or pick-up counts into text.
 */
package com.evberia.lite.calls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.blocker.NumberInfoCache;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.blocker.PhoneInfoManager;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.call.DialStats;
import com.evberia.lite.ui.contract.NumberDetailContract;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.LookupResult;
import com.evberia.lite.util.CallUtils;

/**
 * Presenter for one number's detail. start() registers the listeners, stop() removes them, and
 * search() starts the lookup. Every result is reposted to the main thread.
 */
public class NumberDetailPresenter implements NumberDetailContract {
    private static final String TAG = NumberDetailPresenter.class.getSimpleName();

    /**
     * Package-visible and nullable. The runnables check it before they report anything.
     */
    NumberDetailContract.Listener view = null;
    Context context;

    /**
     * The current number; the runnables compare against it to discard stale results.
     */
    String number;
    private int searchType = 1;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True if you want to use fake load.
     */
    private boolean useFakeData;

    // listeners
    private NumberInfoRepository.Listener numberInfoListener = new NumberInfoRepository.Listener() {
        @Override
        public final void onResult(String number, CallerInfo info) {
            handler.post(new NumberResultRunnable(NumberDetailPresenter.this, number, info));
        }

        @Override
        public final void onFailure(String number) {
            handler.post(new NumberFailureRunnable(NumberDetailPresenter.this, number));
        }
    };

    private PhoneInfoManager.PhoneInfoListener fakeDataListener = new PhoneInfoManager.PhoneInfoListener() {
        @Override
        public final void onPhoneInfo(String number, CallerInfo info) {
            handler.post(new NumberResultRunnable(NumberDetailPresenter.this, number, info));
        }
    };

    /**
     * Prefers the dial-out count. The pick-up count is considered only when the dial-out count
     * does not exceed minCount.
     */
    private NumberInfoCache.NumberInfoListener callInfoListener = new NumberInfoCache.NumberInfoListener() {
        @Override
        public final void onStatsLoaded(DialStats stats) {
            if (stats != null && view != null) {
                String callLogInfo = null;
                // The shown count is capped: dialOutCount 25 gives "20+", 5 gives "5", and 1 falls
                // through to the pick-up check.
                if (stats.dialOutCount > NumberDetailPresenter.minCount) {
                    String count;
                    if (stats.dialOutCount > NumberDetailPresenter.maxCount) {
                        count = String.valueOf(NumberDetailPresenter.maxCount) + "+";
                    } else {
                        count = String.valueOf(stats.dialOutCount);
                    }
                    callLogInfo = String.format(context.getString(R.string.calls_frequently_2_var), count);
                } else if (stats.pickUpCount > NumberDetailPresenter.minCount) {
                    String count;
                    if (stats.pickUpCount > NumberDetailPresenter.maxCount) {
                        count = String.valueOf(NumberDetailPresenter.maxCount) + "+";
                    } else {
                        count = String.valueOf(stats.pickUpCount);
                    }
                    callLogInfo = String.format(context.getString(R.string.calls_frequency_incoming_call_var), count);
                }
                // If neither count exceeds minCount, for example 1 dial-out and 0 pick-ups,
                // callLogInfo stays null and the view gets no frequency line.
                view.onCallLogInfo(callLogInfo);
            }
        }
    };

    /**
     * A count must exceed minCount (1) to be shown, so at least 2 calls are needed. Counts above
     * maxCount (20) are shown as 20+.
     */
    private static int minCount = 1;
    private static int maxCount = 20;

    public NumberDetailPresenter(NumberDetailContract.Listener view) {
        this.view = view;
        this.context = MyApplication.getAppContext();
    }

    @Override
    public final void start() {
        // Must be paired with stop(), which removes these same listener instances.
        NumberInfoRepository.getInstance().addListener(numberInfoListener);
        NumberInfoCache numberInfoCache = NumberInfoCache.InstanceHolder.getInstance();
        // Adds to the cache's shared listener collection. stop() clears the cache only once that
        // collection is empty.
        numberInfoCache.listeners.add(callInfoListener);

        if (DebugActivity.isDebugModeEnabled()) {
            PhoneInfoManager.getInstance().addListener(fakeDataListener);
        }
    }

    @Override
    public final void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public final void setNumber(String number) {
        this.number = number;
    }

    @Override
    public final void setUseFakeData(boolean useFakeData) {
        this.useFakeData = useFakeData;
    }

    @Override
    public final void stop() {
        NumberInfoRepository.getInstance().removeListener(numberInfoListener);

        NumberInfoCache numberInfoCache = NumberInfoCache.InstanceHolder.getInstance();
        numberInfoCache.listeners.remove(callInfoListener);
        // Cached stats are dropped only when the last listener leaves, so data another presenter
        // still uses survives this stop().
        if (numberInfoCache.listeners.isEmpty()) {
            numberInfoCache.cache.clear();
        }

        // Debug mode is read again here rather than remembered from start(). Both calls must see
        // the same mode for the fake listener to be removed.
        if (DebugActivity.isDebugModeEnabled()) {
            PhoneInfoManager.getInstance().removeListener(fakeDataListener);
        }
    }

    @Override
    public final void search() {
        // Private or unknown numbers are never looked up. The view gets an unknown-category result at
        // once.
        if (CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
            if (view != null) {
                LookupResult lookupResult = new LookupResult(
                        Category.ofUnknown(), context.getString(R.string.non_phone_number), null);
                view.onResult(lookupResult);
                // The frequency line is cleared because no stats are loaded for such numbers.
                view.onCallLogInfo(null);
            }
        } else if (DebugActivity.isDebugModeEnabled()) {
            // Fake data is used only with debug mode on and useFakeData set, and its results come
            // through fakeDataListener.
            if (useFakeData) {
                PhoneInfoManager.getInstance().notifyNumber(number);
            } else {
                NumberInfoRepository.getInstance().requestInfo(number);
            }
        } else {
            NumberInfoRepository.getInstance().requestInfo(number);
        }
    }
}
