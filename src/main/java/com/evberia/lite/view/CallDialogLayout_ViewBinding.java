/*
 * Fills and clears the CallDialogLayout view fields for ButterKnife. The constructor, run during
 * ButterKnife.bind, looks up each child of source by id and assigns it to the matching field.
 * unbind nulls every field and may succeed only once per binding.
 */
package com.evberia.lite.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class CallDialogLayout_ViewBinding implements Unbinder {
    private CallDialogLayout target;

    public CallDialogLayout_ViewBinding(CallDialogLayout target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view is of another class; the
        // quoted field name goes into that error.
        target.mIftvMetaphor = Utils.findRequiredViewAsType(source, R.id.iftv_metaphor, "field 'mIftvMetaphor'", IconFontTextView.class);
        target.mTvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'mTvPrimary'", TextView.class);
        target.mLineSecondary = Utils.findRequiredView(source, R.id.line_secondary, "field 'mLineSecondary'");
        target.mTvSecondaryPre = Utils.findRequiredViewAsType(source, R.id.tv_secondary_pre, "field 'mTvSecondaryPre'", TextView.class);
        target.mTvSecondaryPost = Utils.findRequiredViewAsType(source, R.id.tv_secondary_post, "field 'mTvSecondaryPost'", TextView.class);
        target.mTvUsefulInfo = Utils.findRequiredViewAsType(source, R.id.tv_useful_info, "field 'mTvUsefulInfo'", TextView.class);
        target.mIftvBtnClose = Utils.findRequiredViewAsType(source, R.id.iftv_btn_close, "field 'mIftvBtnClose'", IconFontTextView.class);
    }

    @Override
    public void unbind() {
        CallDialogLayout target = this.target;
        // target is cleared before the fields are nulled, so a second unbind is rejected here
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIftvMetaphor = null;
        target.mTvPrimary = null;
        target.mLineSecondary = null;
        target.mTvSecondaryPre = null;
        target.mTvSecondaryPost = null;
        target.mTvUsefulInfo = null;
        target.mIftvBtnClose = null;
    }
}
