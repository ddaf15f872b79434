/*
 * Delivers a lookup result on the main thread for the presenter's current number. A non-null
 * CallerInfo becomes a full result. A null one becomes an unknown-category result, as in the
 * failure case.
 */
package com.evberia.lite.calls;

import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.SimpleLookupResult;

final class CallLogResultRunnable implements Runnable {
    final CallLogNumberPresenter presenter;
    final String number;
    final CallerInfo info;

    CallLogResultRunnable(CallLogNumberPresenter presenter, final String number, final CallerInfo info) {
        this.presenter = presenter;
        this.number = number;
        this.info = info;
    }

    @Override
    public final void run() {
        // A result whose number is null, or differs because setNumber changed the number after the
        // request, is dropped.
        if (number != null && number.equals(presenter.number)) {
            if (info != null) {
                SimpleLookupResult lookupResult = new SimpleLookupResult(number, info);
                presenter.resultSink.onLookupResult(lookupResult);
            } else {
                if (presenter.resultSink != null) {
                    SimpleLookupResult lookupResult = new SimpleLookupResult(Category.ofUnknown(), number);
                    presenter.resultSink.onLookupResult(lookupResult);
                }
            }
        }
    }
}
