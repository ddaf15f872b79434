/*
 * Implements the bus with an RxJava PublishSubject wrapped in a SerializedSubject. Posts from
 * several threads therefore reach subscribers one at a time, and each subscriber receives only the
 * events posted after it subscribes.
 */
package com.evberia.lite.util;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class PublishEventBus implements EventBus.Bus {
    private final Subject<Object, Object> subject;

    protected PublishEventBus() {
        subject = new SerializedSubject<Object, Object>(PublishSubject.create());
    }

    @Override
    public final Subscription subscribe(Action1 action) {
        // errors are ignored
        return subject.subscribe(action, new Action1<Throwable>() {
            @Override
            public final void call(Throwable t) {
            }
        });
    }

    @Override
    public final void post(Object event) {
        // Subscribers run synchronously on the posting thread.
        subject.onNext(event);
    }
}
