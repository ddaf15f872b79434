/*
 * Delivers a lookup result on the main thread for the detail presenter's current number. With
 * caller info it signals onInfoFound and reports the full result; otherwise it reports an
 * unknown-category result. In both cases it clears the frequency line before a stats load can be
 * started.
 */
package com.evberia.lite.calls;

import android.text.TextUtils;

import com.evberia.lite.R;
import com.evberia.lite.blocker.NumberInfoCache;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.LookupResult;

final class NumberResultRunnable implements Runnable {
    final NumberDetailPresenter presenter;
    final String number;
    final CallerInfo info;

    NumberResultRunnable(NumberDetailPresenter presenter, final String number, final CallerInfo info) {
        this.presenter = presenter;
        this.number = number;
        this.info = info;
    }

    @Override
    public final void run() {
        // Drops stale results, since setNumber may have changed the number after the request. A
        // null number never matches.
        if (number != null && number.equals(presenter.number)) {
            // A non-null info with a null view takes the else branch, which also skips the view,
            // so nothing is reported.
            if (info != null && presenter.view != null) {
                presenter.view.onInfoFound();

                LookupResult lookupResult = new LookupResult(number, info);
                presenter.view.onResult(lookupResult);
                presenter.view.onCallLogInfo(null);

            } else {
                if (presenter.view != null) {
                    LookupResult lookupResult = new LookupResult(
                            Category.ofUnknown(), number, presenter.context.getString(R.string.blocker_unknown_name));
                    presenter.view.onResult(lookupResult);
                    presenter.view.onCallLogInfo(null);
                }
            }
            NumberInfoCache numberInfoCache = NumberInfoCache.InstanceHolder.getInstance();
            // Stats are loaded only when info is null or both contactName and displayName are
            // empty. A result that has a contact name skips the load.
            if (info == null || (TextUtils.isEmpty(info.contactName) && TextUtils.isEmpty(info.displayName))) {
                numberInfoCache.load(presenter.number, info);
            }
        }
    }
}
