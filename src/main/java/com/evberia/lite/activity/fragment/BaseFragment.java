package com.evberia.lite.activity.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.util.CountryUtils;

public class BaseFragment extends Fragment {
	private static final String TAG = BaseFragment.class.getSimpleName();

	/**
	 * Check that this Fragment's Activity is still alive and can manage Fragments.
     */
	public final boolean isActivityActive() {
		Activity activity = getActivity();
		// isDestroyed is consulted only when CountryUtils.isAtLeastJellyBean() is true. Otherwise
		// only isFinishing is checked.
		return activity != null && !activity.isFinishing()
				&& (!CountryUtils.isAtLeastJellyBean() || !activity.isDestroyed());
	}

    /**
     * Tracks a page view when the fragment becomes visible to the user.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        new StringBuilder("setUserVisibleHint: ").append(this).append(", isVisibleToUser: ").append(isVisibleToUser);
        // A page view is tracked only on becoming visible, keyed by the concrete subclass.
        if (isVisibleToUser) {
            EventTracker.trackPageView(getClass());
        }
	}
}
