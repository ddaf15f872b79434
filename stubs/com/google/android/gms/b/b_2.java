/*
 * Stand-in for Play services' Task, which the app calls in obfuscated form as
 * com.google.android.gms.b.b_2: it tells its listeners once it completes.
 */
package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> {
    private final List<a_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /** Whether the task completed successfully (isSuccessful). */
    public boolean b() {
        return complete && successful;
    }

    public b_2<T> addOnCompleteListener(a_2<T> listener) {
        if (complete) {
            listener.a(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (a_2<T> listener : listeners) {
            listener.a(this);
        }
        listeners.clear();
    }
}
