/*
 * Binds the one text view of the custom number setting row holder and later clears it. The
 * constructor looks up the required view by id and stores it on the holder. unbind nulls that
 * field and drops the held target, so it works only once after binding.
 */
package com.evberia.lite.view.adapter.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

/** 
 * Class for binding Views in AddCustomNumberSettingItemViewHolder.
 */
public class CustomBlockNumberEntryAdapter$AddCustomNumberSettingItemViewHolder_ViewBinding implements Unbinder {
    public CustomBlockNumberEntryAdapter$AddCustomNumberSettingItemViewHolder_ViewBinding(
            CustomBlockNumberEntryAdapter.AddCustomNumberSettingItemViewHolder target,
            View view) {
        mTarget = target;
        // field: mTvSettingPrimary
        target.mTvSettingPrimary = Utils.findRequiredViewAsType(view, R.id.tv_setting_primary, "field 'mTvSettingPrimary'", TextView.class);
    }
    /** 
     * Unbinds views from the target view class.
     */
    @Override
    public void unbind() {
        CustomBlockNumberEntryAdapter.AddCustomNumberSettingItemViewHolder target = mTarget;
        if (target == null) {
            // A second unbind ends here, because the first call already set mTarget to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        mTarget = null;
        // field: mTvSettingPrimary
        target.mTvSettingPrimary = null;
    }
    /**
     * The holder whose field was set; null once unbind has run.
     */
    private CustomBlockNumberEntryAdapter.AddCustomNumberSettingItemViewHolder mTarget;
}
