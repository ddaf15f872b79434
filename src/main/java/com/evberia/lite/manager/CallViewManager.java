/*
 * Tracks at most one on-screen call view through a weak reference, so the singleton does not keep
 * the view alive. attachView dismisses any view already held before storing the new one.
 * detachView clears the reference only when the caller is the view currently held.
 */
package com.evberia.lite.manager;

import java.lang.ref.WeakReference;

public class CallViewManager {
    private static final String TAG = CallViewManager.class.getSimpleName();
    /**
     * Null when no view is attached; the referent may also be cleared by the garbage collector,
     * which both readers check for.
     */
    private WeakReference<Callback> viewRef;


    /*
     * Contract Definitions
     */

    public interface Callback
    {
        void onDismiss();
    }


    /*
     * Public Members
     */

    public final void attachView(Callback callback) {
        new StringBuilder("applyCallView: ").append(callback);
        // A null callback is ignored and leaves the current view attached.
        if (callback != null) {
            dismissView();
            this.viewRef = new WeakReference<>(callback);
        }
    }


    public final void dismissView() {
        if (this.viewRef != null && this.viewRef.get() != null) {
            Callback callback = (Callback) this.viewRef.get();
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    public final void detachView(Callback callback) {
        new StringBuilder("onCallViewDismissed: ").append(callback);
        // Compares by identity, so a late detach from a view that was already replaced leaves the
        // newer view attached.
        if (!(this.viewRef == null || this.viewRef.get() == null || ((Callback) this.viewRef.get()) != callback)) {
            this.viewRef = null;
        }
    }


    /*
     * Inner Class Definitions
     */

    private static final class Holder {
        private static volatile CallViewManager INSTANCE = new CallViewManager();
    }

    /*
     * Static Members
     */

    public static CallViewManager getInstance() {
        return Holder.INSTANCE;
    }
}
