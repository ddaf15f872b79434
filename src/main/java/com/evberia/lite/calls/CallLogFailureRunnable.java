/*
 * Runs on the main thread after a failed lookup. If the failed number still equals the presenter's
 * current number and a result sink is set, it reports an unknown-category result for that number.
 */
package com.evberia.lite.calls;

import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.SimpleLookupResult;

final class CallLogFailureRunnable implements Runnable {
    final CallLogNumberPresenter presenter;
    final String number;

    CallLogFailureRunnable(CallLogNumberPresenter presenter, final String number) {
        this.presenter = presenter;
        this.number = number;
    }

    @Override
    public final void run() {
        if (number != null && number.equals(presenter.number)) {
            if (presenter.resultSink != null) {
                SimpleLookupResult lookupResult = new SimpleLookupResult(Category.ofUnknown(), number);
                presenter.resultSink.onLookupResult(lookupResult);
            }
        }
    }
}
