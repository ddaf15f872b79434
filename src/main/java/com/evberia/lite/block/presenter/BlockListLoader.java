/*
 * Builds the block settings screen from three sources and hands the view all three rule lists once
 * every source has answered. load() fires an unread-block-record fetch, a block-rule fetch and a
 * custom-number fetch, marking each key in pending until its callback clears it. The last callback
 * to finish delivers the lists in the order of loaders. For custom numbers, cached caller info is
 * applied at once, and other non-contact numbers are sent for lookup. Lookup results come back
 * through contactListener, are matched on a computation thread, and redraw the view on the main
 * thread.
 */
package com.evberia.lite.block.presenter;

import android.text.TextUtils;

import com.evberia.lite.calls.CategoryMapper;
import com.evberia.lite.ui.contract.BlockSettingsContract;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.blocker.ListenerRegistry;
import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.check.result.BlockRecordItem;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.lookup.action.SearchItem;
import com.evberia.lite.block.rules.BlockRuleList;
import com.evberia.lite.block.rules.CountRuleList;
import com.evberia.lite.block.rules.RuleList;
import com.evberia.lite.block.rules.SummaryRuleList;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BlockListLoader implements BlockSettingsContract {
    static final String TAG = BlockListLoader.class.getSimpleName();
    BlockSettingsContract.Listener view;
    private BlockManager.UpdateListener unreadListener = new BlockManager.UpdateListener() {
        @Override
        public void onRuleUpdated() {
            load();
        }
    };

    /**
     * Any registry change reruns the full load, so every list is rebuilt rather than patched.
     */
    private ListenerRegistry.Listener ruleListener = new ListenerRegistry.Listener() {
        @Override
        public void onChanged() {
            load();
        }
    };

    private NumberInfoRepository.Listener contactListener = new NumberInfoRepository.Listener() {
        @Override
        public void onFailure(String number) {}

        @Override
        public void onResult(String number, CallerInfo caller) {
            Single
                    .create(new BlockListLoader.SingleOnSubscribe(number, caller))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean appliedOneContact) {
                            // The view is redrawn only when some item matched and no load is still
                            // waiting; if a load is waiting, its last callback will deliver the
                            // updated lists anyway.
                            if (appliedOneContact) {
                                if (pending.isEmpty()) {
                                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                                }
                            }
                        }
                    });
        }
    };

    enum Key {
        UNREAD_BLOCK_HISTORY,
        BLOCK_RULE,
        CUSTOM_BLOCK_NUMBER
    }

    /**
     * Holds the sources whose callback has not arrived yet. For example, after load() it is
     * {UNREAD_BLOCK_HISTORY, BLOCK_RULE, CUSTOM_BLOCK_NUMBER}. If the rules answer first it
     * becomes {UNREAD_BLOCK_HISTORY, CUSTOM_BLOCK_NUMBER} and nothing is shown. Only the third
     * answer empties it and triggers onRulesLoaded.
     */
    Set<Key> pending = new HashSet<>();
    /**
     * The insertion order set in the constructor is the order the view receives: summary, block
     * rules, then custom numbers. The same list objects are reused on every load.
     */
    Map<Key, RuleList> loaders = new LinkedHashMap<>();

    public BlockListLoader(BlockSettingsContract.Listener view) {
        this.view = view;
        loaders.put(Key.UNREAD_BLOCK_HISTORY, new SummaryRuleList());
        loaders.put(Key.BLOCK_RULE, new BlockRuleList());
        loaders.put(Key.CUSTOM_BLOCK_NUMBER, new CountRuleList());
    }

    @Override
    public void start() {
        // Registered here and removed in stop, so these two calls must stay paired.
        ListenerRegistry.RegistryHolder.getInstance().addListener(ruleListener);
        NumberInfoRepository.getInstance().addListener(contactListener);
    }

    @Override
    public void addPendingRule(BlockRule rule) {
        BlockManager.InstanceHolder.getInstance().addPendingNumber(rule);
    }

    @Override
    public void stop() {
        ListenerRegistry.RegistryHolder.getInstance().removeListener(ruleListener);
        NumberInfoRepository.getInstance().removeListener(contactListener);
    }

    @Override
    public void load() {
        // Each source stays pending until its callback arrives; the view is updated once none is left.
        pending.add(Key.UNREAD_BLOCK_HISTORY);
        ListenerRegistry.RegistryHolder.getInstance().fetchUnreadBlockRecord(new Callback<BlockRecordItem>() {
            @Override
            public void onResult(BlockRecordItem data) {
                SummaryRuleList loader = (SummaryRuleList) loaders.get(Key.UNREAD_BLOCK_HISTORY);
                loader.loadSummary(data);
                pending.remove(Key.UNREAD_BLOCK_HISTORY);
                if (pending.isEmpty()) {
                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                }
            }

            @Override
            public void onError(Throwable error) {
                SummaryRuleList loader = (SummaryRuleList) loaders.get(Key.UNREAD_BLOCK_HISTORY);
                // On error the summary list is given null, and the key is still cleared so one
                // failing source does not keep the others from being shown.
                loader.loadSummary(null);
                pending.remove(Key.UNREAD_BLOCK_HISTORY);
                if (pending.isEmpty()) {
                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                }
            }
        });

        pending.add(Key.BLOCK_RULE);
        BlockManager.InstanceHolder.getInstance().getRulesAsync(new Callback<List<BlockRule>>() {
            @Override
            public void onResult(List<BlockRule> data) {
                BlockRuleList loader = (BlockRuleList) loaders.get(Key.BLOCK_RULE);
                loader.load(data);
                pending.remove(Key.BLOCK_RULE);
                if (pending.isEmpty()) {
                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                }
            }

            @Override
            public void onError(Throwable error) {
                BlockRuleList loader = (BlockRuleList) loaders.get(Key.BLOCK_RULE);
                // As with the summary, a failed rule fetch still clears its key so the view gets
                // updated.
                loader.load(null);
                pending.remove(Key.BLOCK_RULE);
                if (pending.isEmpty()) {
                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                }
            }
        });

        pending.add(Key.CUSTOM_BLOCK_NUMBER);
        BlockManager.InstanceHolder.getInstance().loadCustomBlocks(new Callback<List<NumberRule>>() {
            @Override
            public void onResult(List<NumberRule> data) {
                CountRuleList loader = (CountRuleList) loaders.get(Key.CUSTOM_BLOCK_NUMBER);
                loader.load(data);

                Set<String> remoteLookupRequest = new HashSet<>();
                // Only SearchItem entries whose number is not judged unknown for calls are
                // enriched; other entries pass through untouched.
                for (ActionItem rule : loader.getRules()) {
                    if (!(rule instanceof SearchItem)) {
                        continue;
                    }

                    SearchItem item = (SearchItem) rule;
                    if (CallUtils.isUnknownNumber(item.normalized, CallUtils.CallKind.CALL)) {
                        continue;
                    }

                    boolean applyResult = false;
                    CallerInfo info = NumberInfoRepository.getInstance().getCachedInfo(item.normalized);
                    if (info != null) {
                        item.applyResult(info);
                        item.category = CategoryMapper.convertToCategory(info);
                        applyResult = true;
                    }

                    // A number is queued only if it is not a contact and had no cached info; the
                    // set collapses duplicates, so two rules for one number cause one request.
                    if (!item.isContact() && !applyResult) {
                        remoteLookupRequest.add(item.normalized);
                    }
                }

                // The key is cleared and the view may be updated before any remote request is
                // sent, so the first display does not wait on lookups.
                pending.remove(Key.CUSTOM_BLOCK_NUMBER);
                if (pending.isEmpty()) {
                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                }

                for (String number : remoteLookupRequest) {
                    // Each answer arrives through contactListener, which patches the matching
                    // items later.
                    NumberInfoRepository.getInstance().requestInfo(number);
                }
            }

            @Override
            public void onError(Throwable error) {
                CountRuleList loader = (CountRuleList) loaders.get(Key.CUSTOM_BLOCK_NUMBER);
                loader.load(null);
                pending.remove(Key.CUSTOM_BLOCK_NUMBER);
                if (pending.isEmpty()) {
                    view.onRulesLoaded(new ArrayList<>(loaders.values()));
                }
            }
        }, false);
    }

    /**
     * Applies one lookup result to the custom-number list and emits whether any item matched.
     */
    class SingleOnSubscribe implements Single.OnSubscribe<Boolean> {
        final String number;
        final CallerInfo info;

        SingleOnSubscribe(String number, CallerInfo info) {
            this.number = number;
            this.info = info;
        }

        @Override
        public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
            // An invalid lookup result has nothing to apply.
            if (TextUtils.isEmpty(number) || info == null) {
                // Returning without calling onSuccess means the subscriber's action never runs, so
                // the view is left as is.
                return;
            }

            if (CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
                return;
            }

            boolean appliedOneContact = false;
            CountRuleList rules = (CountRuleList) loaders.get(Key.CUSTOM_BLOCK_NUMBER);
            for (ActionItem rule : rules.getRules()) {
                if (!(rule instanceof SearchItem)) {
                    continue;
                }

                SearchItem item = (SearchItem) rule;
                // Matching is by exact string equality with the normalized number. Every matching
                // item is updated, not just the first, and the flag is true if at least one
                // matched.
                if (!number.equals(item.normalized)) {
                    continue;
                }

                item.applyResult(info);
                item.category = CategoryMapper.convertToCategory(info);
                appliedOneContact = true;
            }

            singleSubscriber.onSuccess(appliedOneContact);
        }
    }
}
