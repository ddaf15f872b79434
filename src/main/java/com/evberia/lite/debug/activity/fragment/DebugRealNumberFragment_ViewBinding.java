/*
 * Assigns the RecyclerView field of DebugRealNumberFragment from the inflated view and sets it
 * back to null on unbind. The lookup fails if the rv_numbers id is absent or is not a
 * RecyclerView.
 */
package com.evberia.lite.debug.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class DebugRealNumberFragment_ViewBinding implements Unbinder {
    private DebugRealNumberFragment target;

    public DebugRealNumberFragment_ViewBinding(DebugRealNumberFragment debugRealNumberFragment, View view) {
        this.target = debugRealNumberFragment;
        debugRealNumberFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_numbers, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind throw IllegalStateException.
        DebugRealNumberFragment debugRealNumberFragment = this.target;
        if (debugRealNumberFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        debugRealNumberFragment.mRecyclerView = null;
    }
}
