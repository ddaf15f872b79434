/*
 * Block-settings page whose list is filled by a DddDataLoader. When the user flips a
 * CallLogBlockItem switch, the item's category and new checked state become a BlockPatterns rule
 * queued on the loader, plus an analytics event. Each resume logs a page view.
 */
package com.evberia.lite.activity.fragment.block;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evberia.lite.block.presenter.DddDataLoader;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.blocklist.checkable.CallLogBlockItem;
import com.evberia.lite.analytics.EventTracker;

public class CallLogBlockSettingsFragment extends BaseBlockSettingsFragment {

    public static BaseBlockSettingsFragment newInstance() {
        BaseBlockSettingsFragment fragment = new CallLogBlockSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initPresenter() {
        loader = new DddDataLoader(this);
    }

    @Override
    protected final void onToggleBlockSetting(@NonNull ToggleItem item) {
        // Toggles of other item kinds are ignored here, so only call-log category switches queue a
        // rule.
        if (item instanceof CallLogBlockItem) {
            BlockPatterns.DddCategory category = ((CallLogBlockItem) item).source;
            boolean isEnabled = item.isChecked();
            loader.addPendingRule(BlockPatterns.create(category, isEnabled));
            EventTracker.trackBlockDddFinish(category, isEnabled);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventTracker.trackPageView(getClass());
    }
}
