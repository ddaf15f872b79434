/*
 * Applies one number's caller info, under the presenter's lock, to every cached entry with that
 * number, and emits the changed entries. An empty number, null info, or a private or unknown
 * number emits nothing. A known number with no matching entry emits an empty list.
 */
package com.evberia.lite.calls;

import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

final class SearchTask implements Single.OnSubscribe {
    final CallLogsPresenter presenter;
    final String number;
    final CallerInfo info;

    SearchTask(CallLogsPresenter presenter, String number, CallerInfo info) {
        this.presenter = presenter;
        this.number = number;
        this.info = info;
    }

    @Override
    public void call(Object o) {
        SingleSubscriber subscriber = (SingleSubscriber)o;
        synchronized (presenter.lock) {
            if (!TextUtils.isEmpty(number) && null != info) {
                if (!CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)) {
                    List<CallLogEntry> updateItems = new ArrayList<>();
                    // Iterates the live list instead of a copy because the lock is held. Entries
                    // are changed in place, so the objects already given to refresh show the new
                    // info too.
                    for (CallLogEntry item : presenter.callLogs) {
                        // Update matching entries
                        if (number.equals(item.getName())) {
                            item.applyResult(info);
                            item.category = CategoryMapper.convertToCategory(info);
                            updateItems.add(item);
                        }
                    }
                    subscriber.onSuccess(updateItems);
                }
            }
        }
    }
}
