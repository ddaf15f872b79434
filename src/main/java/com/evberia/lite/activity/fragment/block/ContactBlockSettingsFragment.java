/*
 * Block-settings page backed by a TelecomDataLoader. Flipping a ContactBlockItem switch turns its
 * telecom name and checked state into a TelecomRule queued on the loader, paired with an analytics
 * event. Every resume records a page view.
 */
package com.evberia.lite.activity.fragment.block;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evberia.lite.block.presenter.TelecomDataLoader;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.blocklist.checkable.ContactBlockItem;
import com.evberia.lite.analytics.EventTracker;

public class ContactBlockSettingsFragment extends BaseBlockSettingsFragment {

	public static BaseBlockSettingsFragment newInstance() {
		BaseBlockSettingsFragment fragment = new ContactBlockSettingsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected final void initPresenter() {
		loader = new TelecomDataLoader(this);
	}

	@Override
	protected final void onToggleBlockSetting(@NonNull ToggleItem item) {
		// Items that are not a ContactBlockItem fall through untouched; the rule and the tracked
		// event use the same checked value, read once.
		if (item instanceof ContactBlockItem) {
			TelecomRule.TelecomName telecomName = ((ContactBlockItem) item).source;
			boolean isEnabled = item.isChecked();
			loader.addPendingRule(TelecomRule.create(telecomName, isEnabled));
			EventTracker.trackBlockTelecomFinish(telecomName, isEnabled);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		EventTracker.trackPageView(getClass());
	}
}
