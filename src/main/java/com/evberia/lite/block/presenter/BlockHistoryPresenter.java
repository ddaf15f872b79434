/*
 * Builds the block history list for a view and keeps it current. refresh loads recent records from
 * BlockHistoryDatabase and turns each into a ProfileEntry on a computation thread, filling in
 * cached caller info. It emits a copy to the view on the main thread, then requests lookups for
 * the remaining numbers and resets the unread counter. While started, each registry change
 * triggers refresh, and each lookup result patches matching entries and sends only those to the
 * view. items is shared by both paths and guarded by lock, while unblock, delete and clearAll run
 * on io threads and report back through callbacks.
 */
package com.evberia.lite.block.presenter;

import android.text.TextUtils;

import com.evberia.lite.calls.CategoryMapper;
import com.evberia.lite.ui.contract.BlockHistoryContract;
import com.evberia.lite.blockhistory.BlockHistoryDatabase;
import com.evberia.lite.blockhistory.ClearAllCallable;
import com.evberia.lite.blockhistory.ClearCountSubscriber;
import com.evberia.lite.blockhistory.DeleteCountSubscriber;
import com.evberia.lite.blockhistory.DeleteRecordCallable;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.UnblockRecordCallable;
import com.evberia.lite.blocker.CountSubscriber;
import com.evberia.lite.blocker.RecordListCallback;
import com.evberia.lite.blocker.DeleteNotifier;
import com.evberia.lite.blocker.ClearNotifier;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.blocker.ListenerRegistry;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.lookup.type.item.ProfileEntry;
import com.evberia.lite.pref.AppPrefs;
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

/**
 * Presenter for the block history list. start and stop add and remove the listeners.
 * refresh() rebuilds items from the database and requests lookups for numbers with no info.
 */
public class BlockHistoryPresenter implements BlockHistoryContract {

    static final String TAG = BlockHistoryPresenter.class.getSimpleName();
    /**
     * Current entries, rebuilt by refresh and patched by numberListener; both touch it on
     * computation threads and only while holding lock.
     */
    List<ProfileEntry> items = new ArrayList<>();
    BlockHistoryContract.Listener view;
    /**
     * Guards items so that a rebuild and a lookup update never interleave on the same list.
     */
    Object lock = new Object();

    public BlockHistoryPresenter(BlockHistoryContract.Listener view) {
        this.view = view;
    }

    @Override
    public final void start() {
        // Registration here is undone in stop().
        ListenerRegistry.RegistryHolder.getInstance().addListener(unreadListener);
        NumberInfoRepository.getInstance().addListener(numberListener);
    }

    /**
     * Reloads the whole list on each registry change while the presenter is started.
     */
    private ListenerRegistry.Listener unreadListener = new ListenerRegistry.Listener() {
        @Override
        public final void onChanged() {
            refresh();
        }
    };

    /**
     * Applies one lookup result to every entry whose name equals the number, then sends only the
     * changed entries to the view.
     */
    private NumberInfoRepository.Listener numberListener = new NumberInfoRepository.Listener() {
        @Override
        public final void onResult(final String number, final CallerInfo info) {
            Single.create(new Single.OnSubscribe<List<ProfileEntry>>() {
                @Override
                public final void call(SingleSubscriber<? super List<ProfileEntry>> handler) {
                    synchronized (lock) {
                        // An empty number, a missing info or a number CallUtils treats as unknown
                        // for calls ends the work early, so the view receives nothing for that
                        // result.
                        if (TextUtils.isEmpty(number) || info == null) {
                            return;
                        } else if (CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
                            return;
                        }

                        List<ProfileEntry> updated = new ArrayList<>();
                        // Entries are matched by name, the same value refresh uses as the lookup
                        // key, so every row for that number changes; for example, two history rows
                        // for one caller are both updated and both emitted.
                        for (ProfileEntry item : items) {
                            if (number.equals(item.getName())) {
                                item.applyResult(info);
                                item.category = CategoryMapper.convertToCategory(info);
                                updated.add(item);
                            }
                        }
                        handler.onSuccess(updated);
                    }
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<ProfileEntry>>() {
                @Override
                public final void call(List<ProfileEntry> list) {
                    // Runs on the main thread because of observeOn, so the view can touch its
                    // widgets directly.
                    view.onItemsUpdated(list);
                }
            });
        }

        @Override
        public final void onFailure(String number) {
        }
    };

    @Override
    public final void unblock(BlockRecord item) {
        // Runs UnblockRecordCallable on an io thread and passes its count through CountSubscriber
        // to the callback below. A positive count reloads the list, a count of 0 leaves it as is,
        // and an error calls onUnblockFailed.
        if (item != null) {
            BlockManager blockManager = BlockManager.InstanceHolder.getInstance();
            Callback callback = new Callback() {
                @Override
                public final void onResult(Object value) {
                    // The value is cast to int, so the callback expects an Integer count here.
                    int count = (int) value;
                    if (count > 0) {
                        refresh();
                    }
                }

                @Override
                public final void onError(Throwable error) {
                    view.onUnblockFailed();
                }
            };

            if (item != null) {
                Single.fromCallable(new UnblockRecordCallable(blockManager, item))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CountSubscriber(blockManager, callback));
            }
        }
    }

    @Override
    public final void stop() {
        // Removes the same listener instances that start added. After this, registry changes and
        // lookup results no longer reach this presenter.
        ListenerRegistry.RegistryHolder.getInstance().removeListener(unreadListener);
        NumberInfoRepository.getInstance().removeListener(numberListener);
    }

    @Override
    public final void delete(BlockRecord item) {
        // Deletes the one record on an io thread. The resulting count goes through
        // DeleteCountSubscriber to a DeleteNotifier that also holds the listener registry; nothing
        // happens for a null item.
        if (item != null) {
            ListenerRegistry listenerRegistry = ListenerRegistry.RegistryHolder.getInstance();
            // Only errors are handled here, and they call view.onDeleteFailed.
            Callback.EmptyCallback callback = new Callback.EmptyCallback() {
                @Override
                public final void onError(Throwable error) {
                    view.onDeleteFailed();
                }
            };
            DeleteNotifier notifier = new DeleteNotifier(listenerRegistry, callback);
            Single.fromCallable(new DeleteRecordCallable(item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteCountSubscriber(notifier));
        }
    }

    @Override
    public final void refresh() {
        ListenerRegistry listenerRegistry = ListenerRegistry.RegistryHolder.getInstance();
        // Receives the loaded records on the main thread and moves the rebuild onto a computation
        // thread, where items is replaced under lock.
        Callback<List<BlockRecord>> callback = new Callback<List<BlockRecord>>() {
            @Override
            public final void onResult(final List<BlockRecord> list) {
                Single.create(new Single.OnSubscribe<List<ProfileEntry>>() {
                    @Override
                    public final void call(SingleSubscriber<? super List<ProfileEntry>> handler) {
                        synchronized (lock) {
                            // Clearing first means entries from an earlier load never survive a
                            // reload.
                            items.clear();

                            // A set, so a number that appears in several records is requested only
                            // once; for example, three uncached records for the same number give
                            // one request.
                            Set<String> numbersToFetch = new HashSet<>();
                            for (BlockRecord br : list) {
                                ProfileEntry entry = new ProfileEntry(br);
                                // Marks that cached info was already applied, so the entry needs
                                // no lookup.
                                boolean done = false;
                                String num = entry.getName();
                                CallerInfo callerInfo = NumberInfoRepository.getInstance().getCachedInfo(num);
                                if (callerInfo != null) {
                                    entry.applyResult(callerInfo);
                                    entry.category = CategoryMapper.convertToCategory(callerInfo);
                                    done = true;
                                }
                                // The description shows how long ago the block happened, from the
                                // record's timestamp.
                                entry.description = RelativeTime.formatRelative(br.timestamp);
                                items.add(entry);
                                // Contacts and entries that already have cached info are not
                                // queued.
                                if (!entry.isContact() && !done) {
                                    numbersToFetch.add(entry.getName());
                                }
                            }

                            // A copy is emitted, so a later rebuild or lookup update does not
                            // change the list the view is reading. It is emitted before lookups are
                            // requested and before the unread count is set back to 0.
                            handler.onSuccess(new ArrayList<>(items));

                            // Fetch unknown numbers.
                            for (String number : numbersToFetch) {
                                // Results come back through numberListener while it is registered,
                                // and that listener takes the same lock, so it waits until this
                                // rebuild ends.
                                NumberInfoRepository.getInstance().requestInfo(number);
                            }

                            // Reset unread block history count.
                            AppPrefs.getInstance().setInt("prefUnreadBlockHistoryCount", 0);
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ProfileEntry>>() {
                    @Override
                    public final void call(List<ProfileEntry> result) {
                        view.onItemsLoaded(result);
                    }
                });
            }

            @Override
            public final void onError(Throwable error) {
                // A load error calls view.onLoadFailed.
                view.onLoadFailed();
            }
        };
        // Records pass through RecordListCallback to the callback above.
        BlockHistoryDatabase.loadRecent(0, new RecordListCallback(listenerRegistry, callback));
    }

    @Override
    public final void clearAll() {
        // Works like delete but for every record, using ClearAllCallable, ClearCountSubscriber and
        // a ClearNotifier that also holds the listener registry.
        ListenerRegistry listenerRegistry = ListenerRegistry.RegistryHolder.getInstance();
        Callback.EmptyCallback callback = new Callback.EmptyCallback() {
            @Override
            public final void onError(Throwable error) {
                // Only errors are handled here, and they call view.onClearFailed.
                view.onClearFailed();
            }
        };
        ClearNotifier notifier = new ClearNotifier(listenerRegistry, callback);
        Single.fromCallable(new ClearAllCallable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearCountSubscriber(notifier));
    }
}
