/*
 * Bank block-settings screen: it installs a BankPresenter as the loader of the shared list screen.
 * When a bank row is toggled, it queues a bank rule that carries the row's new checked state and
 * logs that choice.
 */
package com.evberia.lite.activity.fragment.block;

import android.os.Bundle;

import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.blocklist.checkable.CallRuleItem;
import com.evberia.lite.block.presenter.BankPresenter;

public class BankBlockSettingsFragment extends BaseBlockSettingsFragment {

    public static BaseBlockSettingsFragment newInstance() {
        BaseBlockSettingsFragment fragment = new BankBlockSettingsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected final void initPresenter() {
        loader = new BankPresenter(this);
    }

    @Override
    protected final void onToggleBlockSetting(ToggleItem toggleItem) {
        // Only CallRuleItem rows carry a bank, so other toggle types are ignored. The base
        // fragment flips the checked state before calling here, so isChecked() already gives the
        // new value.
        if(toggleItem instanceof CallRuleItem) {
            BankRule.BankName bank = ((CallRuleItem)toggleItem).source;
            boolean isBlock = toggleItem.isChecked();
            loader.addPendingRule(BankRule.create(bank, isBlock));
            // LOGGING
            EventTracker.trackBlockBankFinish(bank, isBlock);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventTracker.trackPageView(getClass());
    }
}
