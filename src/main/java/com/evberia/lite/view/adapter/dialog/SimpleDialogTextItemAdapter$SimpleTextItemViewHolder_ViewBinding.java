/*
 * Binds the title text view of the simple dialog row holder by id in the constructor. unbind
 * clears that view and the stored target, so it can succeed only once per binding.
 */
package com.evberia.lite.view.adapter.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

/** 
 * Class for binding Views in SimpleTextItemViewHolder.
 */
public class SimpleDialogTextItemAdapter$SimpleTextItemViewHolder_ViewBinding implements Unbinder {
    public SimpleDialogTextItemAdapter$SimpleTextItemViewHolder_ViewBinding(
            SimpleDialogTextItemAdapter.SimpleTextItemViewHolder target,
            View view) {
        mTarget = target;
        // field: mTvTitle
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }
    /** 
     * Unbinds views from the target view class.
     */
    @Override
    public void unbind() {
        SimpleDialogTextItemAdapter.SimpleTextItemViewHolder target = mTarget;
        if (target == null) {
            // Only a repeated unbind gets here, since the first call set mTarget to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        mTarget = null;
        // field: mTvTitle
        target.mTvTitle = null;
    }
    /**
     * The holder receiving the binding; null after unbind.
     */
    private SimpleDialogTextItemAdapter.SimpleTextItemViewHolder mTarget;
}
