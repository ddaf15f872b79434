/*
 * Connects the three view fields of CallEndDialogActivity to views under the source; the root view
 * is taken as a plain View, the other two are checked against their declared types.
 */
package com.evberia.lite.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.dialog.CallEndDialogLayout;

public class CallEndDialogActivity_ViewBinding implements Unbinder {
    private CallEndDialogActivity target;

    public CallEndDialogActivity_ViewBinding(CallEndDialogActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout, so binding fails before any
        // listener is set in onCreate.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mCallEndLayout = Utils.findRequiredViewAsType(source, R.id.call_end_layout, "field 'mCallEndLayout'", CallEndDialogLayout.class);
        target.mAdViewLayout = Utils.findRequiredViewAsType(source, R.id.ad_view_layout, "field 'mAdViewLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CallEndDialogActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mCallEndLayout = null;
        target.mAdViewLayout = null;
    }
}
