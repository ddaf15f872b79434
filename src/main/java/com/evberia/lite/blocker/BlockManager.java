/*
 * Keeps block rules and a custom list of blocked numbers in step with the database through
 * asynchronous DAO calls, passing each outcome to the caller's Callback. Changes to a rule's
 * enabled state are queued in pendingNumbers. An RxJava chain writes them in one batch after
 * changes pause, runs the write on an IO thread and then notifies UpdateListeners on the main
 * thread. Custom numbers are mirrored in customBlocks, which isBlocked scans. Each successful add
 * or remove updates that list and then calls ChangeListeners.
 */
package com.evberia.lite.blocker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TooManyListenersException;
import java.util.concurrent.TimeUnit;

import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.blockhistory.NumberRuleDao;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Number management, includes blocking, unblocking numbers
 */
public final class BlockManager {

    /**
     * Called after a custom number is added or removed, once customBlocks already holds the
     * change.
     */
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Created on the first addPendingNumber call, and again on the next one after a failed flush.
     * It only triggers a flush, because the batch itself is read from pendingNumbers.
     */
    private PublishSubject<Set<BlockRule>> changeSubject;

    /**
     * Runs each listener in registration order, on whatever thread the DAO success callback that
     * calls this runs on.
     */
    public void notifyChanges() {
        for (ChangeListener listener : changeListeners) {
            listener.onChanged();
        }
    }

    /**
     * Called on the main thread once per batched write of pending rules, even when the write
     * updated no rows.
     */
    public interface UpdateListener {
        void onRuleUpdated();
    }

    /**
     * The single instance is built eagerly when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        private static volatile BlockManager instance = new BlockManager();

        public static BlockManager getInstance() {
            return instance;
        }
    }

    /**
     * Plain lists with no synchronization, so they should be changed from the same thread that
     * notifies them.
     */
    List<UpdateListener> listeners = new ArrayList<>();
    private List<ChangeListener> changeListeners = new ArrayList<>();
    /**
     * In-memory copy of the stored custom numbers; only loadCustomBlocks and the add and remove
     * methods below change it.
     */
    List<NumberRule> customBlocks = new ArrayList<>();

    /**
     * Rules waiting for the next batched write; every read and change of the set happens under
     * lock.
     */
    HashSet<BlockRule> pendingNumbers = new HashSet<>();
    Object lock = new Object();

    /**
     * ListCallbackAdapter forwards the DAO result or error unchanged and drops it when callback is
     * null.
     */
    public void fetchNumbers(BlockRule.RuleType type, final Callback<List<BlockRule>> callback) {
        BlockRuleDao.getRulesByTypeAsync(type, new ListCallbackAdapter(this, callback));
    }

    public void getRulesAsync(final Callback<List<BlockRule>> callback) {
        BlockRuleDao.getRulesAsync(new ListCallbackAdapter(this, callback));
    }

    /**
     * Queues a rule whose enabled state changed and schedules one batched database write. A null
     * rule is ignored. Re-adding an equal rule while it is still pending replaces the pending one,
     * so the last change wins.
     */
    public void addPendingNumber(final BlockRule number) {
        if (number != null) {
            synchronized (lock) {
                // HashSet.add keeps an existing equal element, so the old entry is removed first
                // to make the newest object, with its latest enabled state, the one that gets
                // written.
                pendingNumbers.remove(number);
                pendingNumbers.add(number);
            }
            // The chain is built on the first change and rebuilt after an error ends it.
            if (changeSubject == null) {
                changeSubject = PublishSubject.create();

                // Each emission restarts a 400 ms timer, and only the last emission of a quiet
                // period passes on. Changes at 0, 100 and 300 ms give a single flush at about 700
                // ms.
                changeSubject.debounce(400, TimeUnit.MILLISECONDS).
                        observeOn(Schedulers.io()).map(new Func1<Set<BlockRule>, Integer>() {
                            @Override
                            public Integer call(Set<BlockRule> numbers) {
                                // The emitted set is ignored; flushPending reads pendingNumbers
                                // under lock, so rules queued after the emission but before the
                                // write are included.
                                return flushPending();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {

                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // The failed flush ends this chain, so the next change builds a new one.
                        changeSubject = null;
                        // Sends the failure to the app's error reporter.
                        com.crash.report.ErrorReporter.report(e);
                    }

                    @Override
                    public void onNext(Integer size) {
                        // The flushed count is not passed on; listeners only learn that a write
                        // finished.
                        for (UpdateListener listener : listeners) {
                            listener.onRuleUpdated();
                        }
                    }
                });
            }
            // The live set is emitted only to restart the debounce timer; its contents are read
            // later in flushPending.
            changeSubject.onNext(pendingNumbers);
        }
    }

    /**
     * Update changes to db.
     *
     * @return how many rules are updated
     */
    private int flushPending() {
        HashSet<BlockRule> updates;
        // Copying and clearing in one locked step means a rule queued during the database write
        // lands in the next batch, never in this one.
        synchronized (lock) {
            updates = new HashSet<>(pendingNumbers);
            pendingNumbers.clear();
        }
        // Returns the count reported by the DAO, which onNext receives as size.
        return BlockRuleDao.updateRulesEnabled(updates);
    }

    /**
     * Exact string match against customBlocks. For example, "5551234" does not match "555-1234",
     * and null never matches. The answer only reflects numbers loaded or added through this class.
     */
    public boolean isBlocked(String number) {
        boolean blocked = false;
        for (NumberRule rule : customBlocks) {
            if (rule.number.equals(number)) {
                blocked = true;
                break;
            }
        }
        return blocked;
    }

    /**
     * Add a custom blacklist number
     *
     * @param number   number to filter
     * @param callback callback reporting if operation succeeded
     */
    public void addCustomBlock(final NumberRule number, final Callback<NumberRule> callback) {
        // Reads the stored count first so the limit of 100 custom numbers is checked before
        // inserting. With 99 stored, 99 + 1 = 100 is allowed; with 100 stored, 101 is rejected.
        NumberRuleDao.countRulesAsync(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                if (result + 1 > 100) {
                    if (callback != null) {
                        // The error message carries the current stored count.
                        callback.onError(new TooManyListenersException(
                                "Current custom block number count: " + result));
                    }
                } else {
                    NumberRuleDao.addRuleAsync(number, new ResultCallback<Void>() {
                        @Override
                        public void onResult(Void result) {
                            // The memory list changes only after the database insert succeeded, so
                            // a failed insert leaves both unchanged.
                            customBlocks.add(number);
                            notifyChanges();
                            if (callback != null) {
                                callback.onResult(number);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });


    }

    public void addChangeListener(ChangeListener e) {
        changeListeners.add(e);
    }

    /**
     * With existing true the in-memory list is returned without a database read; with false the
     * stored rules replace it.
     */
    public void loadCustomBlocks(final Callback<List<NumberRule>> callback, boolean existing) {
        if (!existing || customBlocks == null) {
            NumberRuleDao.getAllNumberRulesAsync(new ResultCallback<List<NumberRule>>() {
                @Override
                public void onResult(List<NumberRule> result) {
                    // Clearing and refilling keeps the same list object, so code holding a
                    // reference to customBlocks sees the new contents.
                    customBlocks.clear();
                    customBlocks.addAll(result);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });
        } else {
            callback.onResult(customBlocks);
        }
    }


    public void addCustomBlocks(final List<NumberRule> numbers, final Callback<Integer> callback) {
        NumberRuleDao.countRulesAsync(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                // The whole batch is accepted or rejected. With 95 stored, 5 new numbers give 100
                // and are added, while 6 give 101 and none are added.
                if (result + numbers.size() > 100) {
                    if (callback != null) {
                        callback.onError(new TooManyListenersException(
                                "Current custom block number count: " + result));
                    }
                } else {
                    NumberRuleDao.addRulesAsync(numbers, new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            // All given numbers are mirrored in memory; the DAO's count is only
                            // passed on to the callback.
                            customBlocks.addAll(numbers);
                            notifyChanges();
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });


    }

    public void removeChangeListener(ChangeListener e) {
        changeListeners.remove(e);
    }

    /**
     * After the delete succeeds, the number is taken out of the memory list by equals and
     * listeners are told, whatever row count the DAO reports.
     */
    public void removeCustomBlock(final NumberRule number, final Callback<NumberRule> callback) {
        NumberRuleDao.deleteRuleAsync(number, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                customBlocks.remove(number);
                notifyChanges();
                if (callback != null) {
                    callback.onResult(number);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
