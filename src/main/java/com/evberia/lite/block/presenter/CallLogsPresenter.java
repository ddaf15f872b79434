/*
 * Builds a call-log list for a container and lets the user add or remove full-number block rules.
 * While started, each call-log change from CallContactsMonitor is filtered on a computation thread
 * into one CallLogEntry per number, skipping unknown and blocked numbers. A copy of the list goes
 * to the container on the main thread, and uncached numbers that are not contacts are then looked
 * up. Lookup results from NumberInfoRepository patch matching entries in the shared items list
 * under lock and send only those entries. reload asks the monitor to refresh, and the add and
 * remove methods pass NumberRule objects to BlockManager.
 */
package com.evberia.lite.block.presenter;

import android.text.TextUtils;

import com.evberia.lite.calls.CategoryMapper;
import com.evberia.lite.ui.contract.CallLogsContract;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.CallContactsMonitor;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.RelativeTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CallLogsPresenter implements CallLogsContract {

    static final String TAG = CallLogsPresenter.class.getSimpleName();
    /**
     * Current entries, rebuilt by callLogListener and patched by numberListener, both on
     * computation threads and only while holding lock.
     */
    List<CallLogEntry> items = new ArrayList<>();
    /**
     * Never null, since the constructor rejects null; receives every list and add or remove
     * outcome.
     */
    CallLogsContract.Callback container;
    /**
     * Guards items so that a rebuild and a lookup update never interleave.
     */
    Object lock = new Object();

    public CallLogsPresenter(CallLogsContract.Callback iCallLogsContainer) {
        if (iCallLogsContainer == null) {
            throw new IllegalArgumentException("Create CallLogsPresenter with null ICallLogsContainer");
        }
        container = iCallLogsContainer;
    }

    @Override
    public final void start() {
        // Registration here is undone in stop(). The two should stay paired.
        CallContactsMonitor.InstanceHolder.getInstance().addListener(callLogListener);
        NumberInfoRepository.getInstance().addListener(numberListener);

    }

    /**
     * An error from the monitor is ignored, so the list shown stays as it was.
     */
    private CallContactsMonitor.Listener callLogListener = new CallContactsMonitor.Listener() {
        @Override
        public final void onError() {
        }

        @Override
        public final void onChanged(final List<CallRecord> list) {
            // The rebuild runs on a computation thread under lock, and the result is delivered on
            // the main thread.
            Single.create(new Single.OnSubscribe<List<CallLogEntry>>() {
                @Override
                public final void call(SingleSubscriber<? super List<CallLogEntry>> handler) {
                    synchronized (lock) {
                        // A null list leaves items unchanged and sends nothing to the container.
                        if (list != null) {
                            items.clear();

                            Set<String> numbersToFetch = new HashSet<>();
                            Set<String> addedNumbers = new HashSet<>();

                            // Only the first accepted record per number is kept. A number is added
                            // to addedNumbers only after it passes every filter.
                            for (CallRecord cr : list) {
                                // Removes duplicate number.
                                if (addedNumbers.contains(cr.number)) {
                                    // Dedupes on cr.number, so the first record for a number in
                                    // the list's order wins; for example, two calls from one
                                    // number give a single row taken from whichever record comes
                                    // first.
                                    continue;
                                }

                                // Removes notify call.
                                if (CallUtils.isUnknownNumber(cr.rawNumber, CallUtils.CallKind.CALL)) {
                                    continue;
                                }

                                // Exclude blocked numbers.
                                if (BlockManager.InstanceHolder.getInstance().isBlocked(cr.number)) {
                                    continue;
                                }

                                // Apply cached lookup result.
                                CallLogEntry callLogEntry = new CallLogEntry(cr);
                                // The entry's name is the key used for both the cache lookup and
                                // numberListener matching.
                                String num = callLogEntry.getName();
                                boolean done = false;
                                CallerInfo callerInfo = NumberInfoRepository.getInstance().getCachedInfo(num);
                                if (callerInfo != null) {
                                    callLogEntry.applyResult(callerInfo);
                                    callLogEntry.category = CategoryMapper.convertToCategory(callerInfo);
                                    done = true;
                                }

                                // Populate fields.
                                callLogEntry.setTime(cr.startTime);
                                callLogEntry.setNote(RelativeTime.formatRelative(cr.startTime));
                                items.add(callLogEntry);
                                addedNumbers.add(cr.number);

                                // Enqueue for fetching.
                                if (!callLogEntry.isContact() && !done) {
                                    // A set, so a number is requested only once per rebuild even
                                    // if it has several entries.
                                    numbersToFetch.add(callLogEntry.getName());
                                }
                            }

                            // A copy is emitted, so a later rebuild or lookup update does not
                            // change the list the view is reading. It is emitted before lookups are
                            // requested: rows appear first, and lookup results arrive later via
                            // numberListener.
                            handler.onSuccess(new ArrayList<>(items));

                            // Fetch unknown numbers.
                            for (String number : numbersToFetch) {
                                // Results come back through numberListener, which waits on the
                                // same lock until this rebuild ends.
                                NumberInfoRepository.getInstance().requestInfo(number);
                            }
                        }
                    }
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<CallLogEntry>>() {
                @Override
                public final void call(List<CallLogEntry> result) {
                    container.onItemsLoaded(result);
                }
            });
        }
    };

    /**
     * Applies one lookup result to every entry whose name equals the number, then sends only the
     * changed entries to the container.
     */
    private NumberInfoRepository.Listener numberListener = new NumberInfoRepository.Listener() {
        @Override
        public final void onResult(final String number, final CallerInfo info) {
            Single.create(new Single.OnSubscribe<List<CallLogEntry>>() {
                @Override
                public final void call(SingleSubscriber<? super List<CallLogEntry>> handler) {
                    synchronized (lock) {
                        // An empty number, a missing info or a number CallUtils treats as unknown
                        // for calls ends the work early, so the container gets nothing for that
                        // result.
                        if (TextUtils.isEmpty(number) || info == null) {
                            return;
                        } else if (CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
                            return;
                        }

                        List<CallLogEntry> result = new ArrayList<>();
                        for (CallLogEntry callLogEntry : items) {
                            // All matching entries are updated; because callLogListener dedupes by
                            // number, there is usually at most one.
                            if (number.equals(callLogEntry.getName())) {
                                callLogEntry.applyResult(info);
                                callLogEntry.category = CategoryMapper.convertToCategory(info);
                                result.add(callLogEntry);
                            }
                        }
                        handler.onSuccess(result);
                    }
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<CallLogEntry>>() {
                @Override
                public final void call(List<CallLogEntry> list) {
                    // Runs on the main thread because of observeOn.
                    container.onItemsUpdated(list);
                }
            });
        }

        @Override
        public final void onFailure(String number) {
        }
    };

    @Override
    public final void addRecords(final List<CallLogEntry> items) {
        // A null list does nothing, while an empty list still calls addCustomBlocks with no rules.
        if (items != null) {
            List<NumberRule> result = new ArrayList<>();
            for (CallLogEntry item : items) {
                // The label supplies the rule's number and the name supplies its name.
                String number = item.getLabel();
                String name = item.getName();
                // Each entry becomes a FULL match rule, and the whole batch goes in one call.
                // Success calls onAddSucceeded and failure calls onAddFailed.
                NumberRule rule = new NumberRule(name, number, NumberRule.MatchType.FULL);
                result.add(rule);
            }
            BlockManager.InstanceHolder.getInstance().addCustomBlocks(result, new com.evberia.lite.blocker.Callback<Integer>() {
                @Override
                public final void onResult(Integer value) {
                    // The returned count is not used; any success gives the same container call.
                    container.onAddSucceeded();
                }

                @Override
                public final void onError(Throwable error) {
                    container.onAddFailed();
                }
            });
        }
    }

    /**
     * (Add it to black list and refresh records.)
     */
    @Override
    public final void addRecord(CallLogEntry item) {
        if (item != null) {
            // The rule is built from the entry as in addRecords: the label is the number and the
            // name is the name.
            String number = item.getLabel();
            String name = item.getName();
            // Success calls onAddSucceeded and failure calls onAddFailed, the same as addRecords.
            NumberRule rule = new NumberRule(name, number, NumberRule.MatchType.FULL);
            BlockManager.InstanceHolder.getInstance().addCustomBlock(rule, new com.evberia.lite.blocker.Callback<NumberRule>() {
                @Override
                public final void onResult(NumberRule value) {
                    container.onAddSucceeded();
                }

                @Override
                public final void onError(Throwable error) {
                    container.onAddFailed();
                }
            });
        }
    }

    @Override
    public final void stop() {
        // Undoes the registration made in start().
        CallContactsMonitor.InstanceHolder.getInstance().removeListener(callLogListener);
        NumberInfoRepository.getInstance().removeListener(numberListener);
    }

    /**
     * (Remove it from black list and refresh records.)
     */
    @Override
    public final void removeRecord(final CallLogEntry item) {
        if (item != null) {
            String number = item.getLabel();
            String name = item.getName();
            // The rule is built the same way as in addRecord. Success calls onRemoveSucceeded and
            // failure calls onRemoveFailed.
            NumberRule rule = new NumberRule(name, number, NumberRule.MatchType.FULL);
            // Removal relies on BlockManager matching this newly built rule against the stored
            // one, so it needs the same name, number and FULL match type used when adding.
            BlockManager.InstanceHolder.getInstance().removeCustomBlock(rule, new com.evberia.lite.blocker.Callback<NumberRule>() {
                @Override
                public final void onResult(NumberRule value) {
                    container.onRemoveSucceeded();
                }

                @Override
                public final void onError(Throwable error) {
                    container.onRemoveFailed();
                }
            });
        }
    }

    @Override
    public final void reload() {
        // The refreshed logs arrive through onChanged only while callLogListener is
        // registered.
        CallContactsMonitor.InstanceHolder.getInstance().refresh();
    }
}
