/*
 * Loads the rules of type RuleType.TELECOM through BlockManager and hands them to the view as a
 * one-element list holding a fresh PrefixRuleList. Adding a pending rule is passed straight on to
 * BlockManager.
 */
package com.evberia.lite.block.presenter;

import com.evberia.lite.ui.contract.BlockSettingsContract;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.block.rules.PrefixRuleList;
import com.evberia.lite.block.rules.RuleList;

import java.util.ArrayList;
import java.util.List;

public final class TelecomDataLoader implements BlockSettingsContract {
    BlockSettingsContract.Listener view;

    public TelecomDataLoader(BlockSettingsContract.Listener view) {
        this.view = view;
    }

    /**
     * No listeners are registered, so start and stop have nothing to do.
     */
    @Override
    public void start() {
    }

    @Override
    public void addPendingRule(BlockRule rule) {
        BlockManager.InstanceHolder.getInstance().addPendingNumber(rule);
    }

    @Override
    public void stop() {
    }

    @Override
    public void load() {
        // A new PrefixRuleList is built on each load. An error reaches an empty onError, so the
        // view is not notified and keeps its previous lists.
        BlockManager.InstanceHolder.getInstance().fetchNumbers(BlockRule.RuleType.TELECOM,
                new Callback<List<BlockRule>>() {
                    @Override
                    public void onResult(List<BlockRule> data) {
                        List<RuleList> loadList = new ArrayList<>();
                        PrefixRuleList loader = new PrefixRuleList();
                        loader.load(data);
                        loadList.add(loader);
                        // Only one list is delivered per successful fetch.
                        view.onRulesLoaded(loadList);
                    }

                    @Override
                    public void onError(Throwable error) {}
                });
    }
}
