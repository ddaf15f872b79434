package com.evberia.lite.ui.contract;

import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.block.rules.RuleList;

import java.util.List;

/**
 * Contract for a selectable rule list. The Listener receives the full list of rule lists after
 * each change.
 */
public interface SelectionView {
    void onReset();
    void bindListener(BlockRule rule);
    void selectAll();
    void deselectAll();

    interface Listener
    {
        void onSelectionChanged(List<RuleList> items);
    }
}
