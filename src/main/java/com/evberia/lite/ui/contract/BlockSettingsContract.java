package com.evberia.lite.ui.contract;

import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.block.rules.RuleList;

import java.util.List;

/**
 * Presenter of a block settings page. The Listener receives the full list of rule lists after
 * each load.
 */
public interface BlockSettingsContract {
    void start();
    void addPendingRule(BlockRule rule);
    void stop();
    void load();

    interface Listener
    {
        void onRulesLoaded(List<RuleList> items);
    }
}
