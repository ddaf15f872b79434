/*
 * Connects a block-settings view to the shared BlockManager for BANK-type rules. addPendingRule
 * hands a rule straight to the manager. load asks the manager for BANK rules, wraps them in a
 * single CallRuleList and passes that list to the view. start and stop do nothing here.
 */
package com.evberia.lite.block.presenter;

import com.evberia.lite.ui.contract.BlockSettingsContract;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.block.rules.CallRuleList;
import com.evberia.lite.block.rules.RuleList;

import java.util.ArrayList;
import java.util.List;

/**
 * Block presenter for bank rules. addPendingRule queues a rule as pending, and load fetches the
 * BANK rules for the view.
 */
public final class BankPresenter implements BlockSettingsContract {

    /**
     * Receives onRulesLoaded; set once in the constructor.
     */
    BlockSettingsContract.Listener view;

    public BankPresenter(Listener view) {
        this.view = view;
    }

    @Override
    public final void start() {

    }

    @Override
    public final void addPendingRule(BlockRule rule) {
        BlockManager.InstanceHolder.getInstance().addPendingNumber(rule);
    }

    @Override
    public final void stop() {

    }

    @Override
    public final void load() {
        BlockManager blockManager = BlockManager.InstanceHolder.getInstance();
        blockManager.fetchNumbers(BlockRule.RuleType.BANK, new Callback<List<BlockRule>>() {
            @Override
            public final void onResult(List<BlockRule> result) {
                List<RuleList> items = new ArrayList<>();
                CallRuleList ruleList = new CallRuleList();
                // The list given to the view always holds exactly one entry, built from whatever
                // rules the manager returned.
                ruleList.load(result);
                items.add(ruleList);
                view.onRulesLoaded(items);
            }

            @Override
            public final void onError(Throwable error) {

            }
        });
    }
}
