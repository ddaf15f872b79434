/*
 * Drives the call-end screen for one number: it looks the number up, shows a last-call summary and
 * reveals a full-screen ad once the ad is ready. start() registers a repository listener, a
 * contact-change listener and the ad load, and stop() removes those same instances. setNumber must
 * come before search(). Lookup callbacks are reposted to the main looper as runnables, which
 * compare their number with the number field and drop any mismatch. The host's container starts
 * hidden and is shown only by isAttached() once the ad is ready.
 */
package com.evberia.lite.calls;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;

import com.evberia.adsdk.AdPlacements;
import com.evberia.adsdk.AdSdk;
import com.evberia.adsdk.loader.ForwardingAdListener;
import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.blocker.ContactWatcher;
import com.evberia.lite.blocker.ContactObserver;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.blocker.PhoneInfoManager;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.call.PhoneNumber;
import com.evberia.lite.ui.contract.CallEndContract;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.SimpleLookupResult;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.TimeFormats;

/**
 * Presenter of call log number
 */

public class CallLogNumberPresenter implements CallEndContract {
    private static final String TAG = CallLogNumberPresenter.class.getSimpleName();

    /**
     * One placement is used for load, the readiness check and release, so all three refer to the
     * same ad.
     */
    private static final AdPlacements.Placement adType = AdPlacements.Placement.CALL_END_FULL;

    private CallEndContract.Host host = null;
    CallEndContract.Callback resultSink;

    /**
     * This is the number currently shown. Posted results for any other number are discarded, and
     * the contact-change listener filters on it the same way.
     */
    String number;
    private int searchType = 1;

    private Context context;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True if you want to use fake load.
     */
    private boolean useFakeData;

    /**
     * Set once the container has been made visible, so a ready ad is revealed only once.
     */
    private boolean adShown = false;

    // listeners
    private NumberInfoRepository.Listener numberInfoListener = new NumberInfoRepository.Listener() {

        // Both callbacks only post a runnable. The comparison with the current number happens
        // later, on the main thread.
        @Override
        public final void onResult(String number, CallerInfo info) {
            handler.post(new CallLogResultRunnable(CallLogNumberPresenter.this, number, info));
        }

        @Override
        public final void onFailure(String number) {
            handler.post(new CallLogFailureRunnable(CallLogNumberPresenter.this, number));
        }
    };

    /**
     * Registered only in debug mode. It receives the fake results that search() triggers when
     * useFakeData is set.
     */
    private PhoneInfoManager.PhoneInfoListener fakeDataListener = new PhoneInfoManager.PhoneInfoListener() {
        @Override
        public final void onPhoneInfo(String number, CallerInfo info) {
            handler.post(new CallLogResultRunnable(CallLogNumberPresenter.this, number, info));
        }
    };

    private ContactWatcher.ContactChangeListener callInfoListener = new ContactWatcher.ContactChangeListener() {
        @Override
        public final void onContactChanged(PhoneNumber phoneNumber) {
            int textRes = R.string.calls_last_call;
            int color = R.color.called_incoming_call;
            if (null != phoneNumber && phoneNumber.number.equals(number)) {
                long lastCallTime = phoneNumber.lastCalled;
                int callCount = phoneNumber.callCount;

                // Picks the label and color from the call count. A count of 1 keeps the last-call
                // text and the incoming color. A count of 2 switches to the frequently-dialed
                // text. Any other count, such as 0 or 5, keeps the last-call text but uses the
                // dialed color.
                switch (callCount) {
                    case 1:
                        break;
                    case 2:
                        textRes = R.string.calls_frequently_dailed_call;
                        break;
                    default:
                        color = R.color.dailed_call;
                        break;
                }

                resultSink.onLastCallInfo(callCount, textRes, TimeFormats.formatDuration(lastCallTime), color);
            }
        }
    };

    public CallLogNumberPresenter(CallEndContract.Callback resultSink, CallEndContract.Host host) {
        this.resultSink = resultSink;
        this.host = host;
        this.context = MyApplication.getAppContext();

        // Hide ads until it is ready.
        if (null != this.host.getContainer()) {
            this.host.getContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public final void start() {
        NumberInfoRepository.getInstance().addListener(numberInfoListener);
        ContactWatcher contactWatcher = ContactWatcher.getInstance();
        // Adds to the watcher's shared listener collection. stop() unregisters the observer only
        // once that collection is empty.
        contactWatcher.listeners.add(callInfoListener);
        // Observe call log changes once the permission is granted
        if (PermissionManager.getInstance().isPermissionGranted("android.permission.READ_CALL_LOG") && contactWatcher.observer == null) {
            // The observer is shared, so it is created and registered only if none exists yet and
            // the call-log permission is granted.
            contactWatcher.observer = new ContactObserver(contactWatcher, new Handler(Looper.getMainLooper()));
            MyApplication.getAppContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, contactWatcher.observer);
        }

        // Make initial load, so that we can get content when display
        AdSdk.load(adType, new ForwardingAdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // A click releases the host only while the container is visible, that is, after
                // isAttached() has revealed the ad.
                if (null != host && null != host.getContainer() && host.getContainer().getVisibility() == View.VISIBLE) {
                    host.release();
                }
            }
        }, host.getContainer());

        // Debug mode is read again in stop(), so the fake listener is removed only if both calls
        // see debug mode enabled.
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
        ContactWatcher contactWatcher = ContactWatcher.getInstance();
        contactWatcher.listeners.remove(callInfoListener);
        // The shared observer stays registered while any other listener remains.
        if (contactWatcher.listeners.isEmpty() && contactWatcher.observer != null) {
            ContentResolver contentResolver = MyApplication.getAppContext().getContentResolver();
            try {
                // An exception here is printed and swallowed, and observer keeps its value, so a
                // later stop() tries to unregister again.
                contentResolver.unregisterContentObserver(contactWatcher.observer);
                contactWatcher.observer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdSdk.release(adType);

        if (DebugActivity.isDebugModeEnabled()) {
            PhoneInfoManager.getInstance().removeListener(fakeDataListener);
        }
    }

    @Override
    public final void search() {
        // Same rule as the detail presenter: private or unknown numbers get an unknown-category
        // result without a lookup.
        if (CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
            if (resultSink != null) {
                // This result carries the localized non_phone_number text rather than the number
                // itself.
                SimpleLookupResult lookupResult = new SimpleLookupResult(
                        Category.ofUnknown(), context.getString(R.string.non_phone_number));
                resultSink.onLookupResult(lookupResult);
            }
        } else {

            // Fake data is used only when debug mode is on and useFakeData is set. Its answer
            // comes back through fakeDataListener; otherwise the answer comes through
            // numberInfoListener.
            if (DebugActivity.isDebugModeEnabled()) {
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

    @Override
    public final void destroy() {
        // Only reloads the contact watcher. Listener removal and observer unregistration happen in
        // stop().
        ContactWatcher.getInstance().reload();
    }

    @Override
    public final boolean isAttached() {
        // Returns true only on the call that reveals the ad; later calls return false. If the
        // container is null, onAdLoaded still fires but adShown stays false, so a later call fires
        // it again.
        boolean attached = false;
        if (!adShown && AdSdk.isReady(adType)) {
            resultSink.onAdLoaded();
            // After ad loaded, and ad container is set.
            if (null != host.getContainer()) {
                host.getContainer().setVisibility(View.VISIBLE);
                adShown = true;
                attached = true;
            }
        }

        return attached;
    }
}
