/*
 * Wires the views of the debug activity's layout into that activity's fields and later releases
 * them. The constructor looks up each id in the given view tree and assigns the result to the
 * matching field; unbind sets every one of those fields back to null so the activity no longer
 * holds its views.
 */
package com.evberia.lite.debug.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class DebugUIActivity_ViewBinding implements Unbinder {
    private DebugUIActivity target;

    /**
     * Each required lookup fails if its id is missing from the tree, and the typed lookups also
     * fail if the view is not of the given class; the quoted field name labels that error.
     * mGridLayout and mLlCallStateAct use the untyped lookup, so they are stored as plain View.
     */
    public DebugUIActivity_ViewBinding(DebugUIActivity debugUIActivity, View view) {
        this.target = debugUIActivity;
        debugUIActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        debugUIActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        debugUIActivity.mGridLayout = Utils.findRequiredView(view, R.id.call_layout, "field 'mGridLayout'");
        debugUIActivity.mEtNumber = Utils.findRequiredViewAsType(view, R.id.et_number, "field 'mEtNumber'", EditText.class);
        debugUIActivity.mOutgoing = Utils.findRequiredViewAsType(view, R.id.out_going_call, "field 'mOutgoing'", Button.class);
        debugUIActivity.mIncoming = Utils.findRequiredViewAsType(view, R.id.incoming_call, "field 'mIncoming'", Button.class);
        debugUIActivity.mLlCallStateAct = Utils.findRequiredView(view, R.id.ll_call_state_act, "field 'mLlCallStateAct'");
        debugUIActivity.mHangUp = Utils.findRequiredViewAsType(view, R.id.hangup, "field 'mHangUp'", Button.class);
        debugUIActivity.mPickUp = Utils.findRequiredViewAsType(view, R.id.pick_up, "field 'mPickUp'", Button.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind call finds null and throws
        // instead of running again.
        DebugUIActivity debugUIActivity = this.target;
        if (debugUIActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        debugUIActivity.mTabLayout = null;
        debugUIActivity.mViewPager = null;
        debugUIActivity.mGridLayout = null;
        debugUIActivity.mEtNumber = null;
        debugUIActivity.mOutgoing = null;
        debugUIActivity.mIncoming = null;
        debugUIActivity.mLlCallStateAct = null;
        debugUIActivity.mHangUp = null;
        debugUIActivity.mPickUp = null;
    }
}
