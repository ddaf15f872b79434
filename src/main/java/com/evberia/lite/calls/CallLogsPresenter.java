/*
 * Keeps the call log list for the log screen, fills in caller info and block flags, and turns
 * entries into full-match block rules. start() registers the history, number-info and block-change
 * listeners and loads the ad, and stop() undoes each. A history change rebuilds callLogs in
 * LoadRecordsTask on the computation scheduler, then LoadResultCallback hands the items to refresh
 * on the main thread and recomputes the flags. Each number-info result runs SearchTask the same
 * way to patch matching entries. callLogs is shared with these background tasks and guarded by
 * lock.
 */
package com.evberia.lite.calls;

import com.evberia.adsdk.AdPlacements;
import com.evberia.adsdk.AdSdk;
import com.evberia.adsdk.loader.AdContent;
import com.evberia.adsdk.loader.AdLoadListener;
import com.evberia.adsdk.loader.ForwardingAdListener;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.MatchingNumbersCallback;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.blocker.CallContactsMonitor;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.ui.contract.CallLogsContract;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of call logs, maintain call log records and
 * provide operations.
 */

public class CallLogsPresenter implements CallLogsContract  {
    static final String TAG = CallLogsPresenter.class.getSimpleName();

    // View
    private CallLogsContract.Listener adView;
    /**
     * Never null, because the constructor rejects null. It receives item loads, item updates and
     * the outcome of every block add or remove.
     */
    CallLogsContract.Callback refresh;

    // Model
    List<CallLogEntry> callLogs = new ArrayList<>();
    /**
     * Guards callLogs while background tasks rebuild or update it. Main-thread readers take it only
     * to copy the list.
     */
    Object lock = new Object();

    public CallLogsPresenter(CallLogsContract.Callback refresh, CallLogsContract.Listener adView) {
        // Only refresh is validated. A null refresh throws before either field is assigned.
        if (null != refresh) {
            this.adView = adView;
            this.refresh = refresh;
        } else {
            throw new IllegalArgumentException("Create CallLogsPresenter with null ICallLogsContainer");
        }
    }

    /**
     * Registers all four listeners. stop() removes the same instances.
     */
    @Override
    public final void start() {
        // Register listeners
        CallContactsMonitor.InstanceHolder.getInstance().addListener(callHistoryListener);
        NumberInfoRepository.getInstance().addListener(numberInfoListener);
        // Loads the CALL_LOG placement; the loaded ad reaches adView through adListener.
        AdSdk.load(AdPlacements.Placement.CALL_LOG, adListener);
        BlockManager.InstanceHolder.getInstance().addChangeListener(callLogChangeListener);
    }

    @Override
    public final void stop() {
        // Unregister listeners
        CallContactsMonitor.InstanceHolder.getInstance().removeListener(callHistoryListener);
        NumberInfoRepository.getInstance().removeListener(numberInfoListener);
        AdSdk.release(AdPlacements.Placement.CALL_LOG);
        BlockManager.InstanceHolder.getInstance().removeChangeListener(callLogChangeListener);
    }

    /**
     * Reload the call history.
     */
    @Override
    public final void reload() {
        // The reloaded records arrive through callHistoryListener.onChanged.
        CallContactsMonitor.InstanceHolder.getInstance().refresh();
    }

    @Override
    public void addRecords(List<CallLogEntry> records) {
        if (null != records) {
            // Perform add records
            List<NumberRule> blocks = new ArrayList<>();
            // Each entry becomes a FULL-match rule from its name and label. An empty list still
            // reaches addCustomBlocks, and a null list does nothing and reports nothing.
            for (CallLogEntry record : records) {
                String rawNumber = record.getName();
                String numeric = record.getLabel();
                NumberRule numberRule = new NumberRule(rawNumber, numeric, NumberRule.MatchType.FULL);
                blocks.add(numberRule);
            }

            // The outcome is reported through refresh: onAddSucceeded on success, onAddFailed on error.
            BlockManager.InstanceHolder.getInstance().addCustomBlocks(blocks, new com.evberia.lite.blocker.Callback<Integer>() {
                @Override
                public void onResult(Integer count) {
                    // Refresh block status
                    refresh.onAddSucceeded();
                }

                @Override
                public void onError(Throwable throwable) {
                    refresh.onAddFailed();
                }
            });
        }
    }

    @Override
    public void addRecord(CallLogEntry record) {
        if (null != record) {
            // Perform add record
            String rawNumber = record.getName();
            String numeric = record.getLabel();
            // Builds the rule exactly as addRecords does, so a single add and a batch add give
            // identical rules for the same entry.
            NumberRule numberRule = new NumberRule(rawNumber, numeric, NumberRule.MatchType.FULL);

            BlockManager.InstanceHolder.getInstance().addCustomBlock(numberRule, new com.evberia.lite.blocker.Callback<NumberRule>() {
                @Override
                public void onResult(NumberRule rule) {
                    // Refresh block status
                    refresh.onAddSucceeded();
                }

                @Override
                public void onError(Throwable throwable) {
                    refresh.onAddFailed();
                }
            });
        }
    }

    @Override
    public void removeRecord(CallLogEntry record) {
        if (null != record) {
            // Perform remove record
            String rawNumber = record.getName();
            String numeric = record.getLabel();
            // Built the same way as in addRecord, so the rule for removal has the same values the
            // entry was added with.
            NumberRule numberRule = new NumberRule(rawNumber, numeric, NumberRule.MatchType.FULL);

            // On removal, success calls onRemoveSucceeded and an error calls onRemoveFailed.
            BlockManager.InstanceHolder.getInstance().removeCustomBlock(numberRule, new com.evberia.lite.blocker.Callback<NumberRule>() {
                @Override
                public void onResult(NumberRule rule) {
                    // Refresh block status
                    refresh.onRemoveSucceeded();
                }

                @Override
                public void onError(Throwable throwable) {
                    refresh.onRemoveFailed();
                }
            });
        }
    }

    /**
     * Runs on every block-list change and recomputes the flagged state of the cached entries.
     */
    private BlockManager.ChangeListener callLogChangeListener = new BlockManager.ChangeListener() {
        @Override
        public void onChanged() {
            // Prepare flagged number
            Set<String> flaggedNumbers = new HashSet<>();
            // Iterates over a copy so that LoadRecordsTask clearing the list on another thread
            // does not disturb the loop. The copy itself is taken under the lock.
            List<CallLogEntry> cachedEntries;
            synchronized (lock) {
                cachedEntries = new ArrayList<>(callLogs);
            }
            for (CallLogEntry entry : cachedEntries) {
                // Private and unknown numbers are skipped, so they are never flagged. The set
                // merges duplicate labels, so a number that appears in three entries is sent once.
                if (!CallUtils.isUnknownNumber(entry.getName(), CallUtils.CallKind.CALL)) {
                    flaggedNumbers.add(entry.getLabel());
                }
            }

            // Update it now
            BlockManager blockManager = BlockManager.InstanceHolder.getInstance();
            ArrayList<String> numbers = new ArrayList<>(flaggedNumbers);
            // FlaggedCallback then sets each cached entry's flag by whether its label is in the
            // list it receives.
            blockManager.loadCustomBlocks(new MatchingNumbersCallback(blockManager, numbers, new FlaggedCallback(CallLogsPresenter.this)), true);
        }
    };

    /**
     * Each history change starts its own rebuild. Two quick changes run two tasks, which the lock
     * serializes, so the later list fully replaces the earlier one.
     */
    private CallContactsMonitor.Listener callHistoryListener = new CallContactsMonitor.Listener() {

        @Override
        public void onError() {
            // Nothing to do
        }

        @Override
        public void onChanged(List records) {
            // List in callLogs will be cleared in task
            Single.create(new LoadRecordsTask(CallLogsPresenter.this, records)).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadResultCallback(CallLogsPresenter.this));
        }
    };

    /**
     * Each successful result is applied to matching entries by SearchTask off the main thread and
     * reported through SearchResultCallback. Entries are not re-flagged here.
     */
    private NumberInfoRepository.Listener numberInfoListener = new NumberInfoRepository.Listener() {
        @Override
        public void onResult(String number, CallerInfo callerInfo) {
            // Update matching items
            Single.create(new SearchTask(CallLogsPresenter.this, number, callerInfo)).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchResultCallback(CallLogsPresenter.this));
        }

        @Override
        public void onFailure(String number) {
            // Failures are ignored
        }
    };

    /**
     * Passes the loaded ad to adView after ForwardingAdListener's own onAdLoaded has run.
     */
    private AdLoadListener adListener = new ForwardingAdListener() {
        @Override
        public void onAdLoaded(AdContent adContent) {
            super.onAdLoaded(adContent);
            adView.onAdResult(adContent);
        }
    };
}
