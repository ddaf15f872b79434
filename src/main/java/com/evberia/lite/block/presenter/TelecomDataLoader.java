package com.evberia.lite.block.presenter;

import com.evberia.lite.ui.contract.SelectionView;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.block.rules.PrefixRuleList;
import com.evberia.lite.block.rules.RuleList;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows telecom prefix rules as a single list, rebuilt on every reload.
 */
public final class TelecomDataLoader implements SelectionView {
    SelectionView.Listener view;

    public TelecomDataLoader(SelectionView.Listener view) {
        this.view = view;
    }

    /**
     * No listeners are registered, so onReset and selectAll have nothing to do.
     */
    @Override
    public void onReset() {
    }

    @Override
    public void bindListener(BlockRule rule) {
        BlockManager.InstanceHolder.getInstance().addPendingNumber(rule);
    }

    @Override
    public void selectAll() {
    }

    @Override
    public void deselectAll() {
        // The view is sent a new one-element list each time. On failure nothing is sent and the
        // previous list stays.
        BlockManager.InstanceHolder.getInstance().fetchNumbers(BlockRule.RuleType.TELECOM,
                new Callback<List<BlockRule>>() {
                    @Override
                    public void onResult(List<BlockRule> data) {
                        List<RuleList> loadList = new ArrayList<>();
                        PrefixRuleList loader = new PrefixRuleList();
                        loader.load(data);
                        loadList.add(loader);
                        view.onSelectionChanged(loadList);
                    }

                    @Override
                    public void onError(Throwable error) {}
                });
    }
}
