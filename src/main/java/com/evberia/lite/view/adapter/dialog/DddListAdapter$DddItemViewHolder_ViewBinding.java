/*
 * Binds the radio button of a DDD row holder by id in the constructor and clears it in unbind,
 * which also drops the stored target so a second unbind fails.
 */
package com.evberia.lite.view.adapter.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

/** 
 * Class for binding Views in DddItemViewHolder.
 */
public class DddListAdapter$DddItemViewHolder_ViewBinding implements Unbinder {
    public DddListAdapter$DddItemViewHolder_ViewBinding(
            DddListAdapter.DddItemViewHolder target,
            View view) {
        mTarget = target;
        // field: mRbDdd
        target.mRbDdd = Utils.findRequiredViewAsType(view, R.id.rb_ddd, "field 'mRbDdd'", RadioButton.class);
    }
    /** 
     * Unbinds views from the target view class.
     */
    @Override
    public void unbind() {
        DddListAdapter.DddItemViewHolder target = mTarget;
        if (target == null) {
            // Reached on a repeated unbind, since the first call nulled mTarget.
            throw new IllegalStateException("Bindings already cleared.");
        }
        mTarget = null;
        // field: mRbDdd
        target.mRbDdd = null;
    }
    private DddListAdapter.DddItemViewHolder mTarget;
}
