/*
 * Runs on the main thread after a failed lookup of the current number. It reports an
 * unknown-category result with the unknown-name label, clears the frequency line, and asks
 * NumberInfoCache to load stats with no caller info.
 */
package com.evberia.lite.calls;

import com.evberia.lite.R;
import com.evberia.lite.blocker.NumberInfoCache;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.LookupResult;

final class NumberFailureRunnable implements Runnable {
    final NumberDetailPresenter presenter;
    final String number;

    NumberFailureRunnable(NumberDetailPresenter presenter, final String number) {
        this.presenter = presenter;
        this.number = number;
    }

    @Override
    public final void run() {
        if (number != null && number.equals(presenter.number)) {
            if (presenter.view != null) {
                LookupResult lookupResult = new LookupResult(
                        Category.ofUnknown(), number, presenter.context.getString(R.string.blocker_unknown_name));
                presenter.view.onResult(lookupResult);
                presenter.view.onCallLogInfo(null);
            }
            // Runs even when the view is null, so the stats load is started either way.
            NumberInfoCache.InstanceHolder.getInstance().load(presenter.number, null);
        }
    }
}
