/*
 * Rebuilds the presenter's call log list from fresh call records and emits a snapshot of it. The
 * whole rebuild holds the presenter's lock, so readers that copy under the lock see either the old
 * list or the complete new one. Each record becomes an entry with any cached caller info and a
 * relative-time note. Numbers that still need info are requested only after the snapshot is
 * emitted.
 */
package com.evberia.lite.calls;

import com.evberia.lite.blocker.NumberInfoRepository;
import com.evberia.lite.call.CallRecord;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.util.RelativeTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;

final class LoadRecordsTask implements Single.OnSubscribe {
    final CallLogsPresenter presenter;
    final List records;

    LoadRecordsTask(CallLogsPresenter presenter, List records) {
        this.presenter = presenter;
        this.records = records;
    }

    @Override
    public void call(Object o) {
        SingleSubscriber subscriber = (SingleSubscriber)o;
        synchronized (presenter.lock) {
            // A null record list emits nothing: the subscriber never fires and the old list stays
            // as it was.
            if (null != records) {
                // Cleared and refilled in place. The subscriber gets a copy, so a later rebuild
                // does not change the list the main thread is reading.
                presenter.callLogs.clear();
                Set<String> flaggedNumbers = new HashSet<>();
                for (CallRecord record : (List<CallRecord>) records) {
                    CallLogEntry callLog = new CallLogEntry(record);
                    boolean flagged = false;

                    // Apply cached number info
                    String phoneNumber = callLog.getName();
                    CallerInfo callerInfo = NumberInfoRepository.getInstance().getCachedInfo(phoneNumber);
                    if (null != callerInfo) {
                        callLog.applyResult(callerInfo);
                        callLog.category = CategoryMapper.convertToCategory(callerInfo);
                        // A cache hit counts as resolved, so no new request is made for this
                        // number.
                        flagged = true;
                    }

                    // The CALL kind is tested on the record's rawNumber, not on its number.
                    boolean isCall = CallUtils.isUnknownNumber(record.rawNumber, CallUtils.CallKind.CALL);

                    // Save in list
                    callLog.setTime(record.startTime);
                    callLog.setNote(RelativeTime.formatRelative(record.startTime));
                    presenter.callLogs.add(callLog);

                    // Load number
                    if (!callLog.isContact() && !flagged && !isCall) {
                        flaggedNumbers.add(callLog.getName());
                    }
                }

                // Deliver loaded entries
                subscriber.onSuccess(new ArrayList<>(presenter.callLogs));

                // Requests go out while the lock is still held, so a SearchTask started by an
                // answer waits until the rebuild has finished.
                for (String number : flaggedNumbers) {
                    NumberInfoRepository.getInstance().requestInfo(number);
                }
            }
        }
    }
}
