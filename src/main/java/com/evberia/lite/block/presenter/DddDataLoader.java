/*
 * Loads the rules of type RuleType.DDD through BlockManager and hands them to the view as a
 * one-element list holding a fresh DddRuleList. Adding a pending rule is passed straight on to
 * BlockManager.
 */
package com.evberia.lite.block.presenter;

import com.evberia.lite.ui.contract.BlockSettingsContract;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.block.rules.DddRuleList;
import com.evberia.lite.block.rules.RuleList;

import java.util.ArrayList;
import java.util.List;

public final class DddDataLoader implements BlockSettingsContract {
    BlockSettingsContract.Listener view;

    public DddDataLoader(BlockSettingsContract.Listener view) {
        this.view = view;
    }

    /**
     * Nothing to register, so start and stop do nothing.
     */
    @Override
    public void start() {}

    @Override
    public void addPendingRule(BlockRule rule) {
        BlockManager.InstanceHolder.getInstance().addPendingNumber(rule);
    }

    @Override
    public void stop() {}

    @Override
    public void load() {
        // Each load builds a new DddRuleList. If the fetch fails, onError does nothing, so
        // onRulesLoaded is not called and the view keeps whatever it last showed.
        BlockManager.InstanceHolder.getInstance().fetchNumbers(BlockRule.RuleType.DDD,
                new Callback<List<BlockRule>>() {
                    @Override
                    public void onResult(List<BlockRule> data) {
                        List<RuleList> loadList = new ArrayList<>();
                        DddRuleList loader = new DddRuleList();
                        loader.load(data);
                        loadList.add(loader);
                        // The view always receives exactly one list from this loader.
                        view.onRulesLoaded(loadList);
                    }

                    @Override
                    public void onError(Throwable error) {}
                });
    }
}
