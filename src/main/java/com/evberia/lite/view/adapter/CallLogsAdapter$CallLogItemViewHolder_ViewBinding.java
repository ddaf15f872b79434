/*
 * Connects a call-log row's child views to the fields of its view holder and later releases them.
 * The constructor looks up each view by id inside the row's root view and stores it on the holder.
 * unbind clears the same fields and drops the holder reference, so each binding can be released
 * once.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class CallLogsAdapter$CallLogItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; set to null by unbind, and that null is how a second unbind
     * call is detected.
     */
    private CallLogsAdapter.CallLogItemViewHolder target;

    public CallLogsAdapter$CallLogItemViewHolder_ViewBinding(CallLogsAdapter.CallLogItemViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error ButterKnife raises when the id is missing from
        // the layout or the view has another type.
        target.mIftvMetaphor = Utils.findRequiredViewAsType(source, R.id.iftv_metaphor, "field 'mIftvMetaphor'", IconFontTextView.class);
        target.mTvLinePrimary = Utils.findRequiredViewAsType(source, R.id.tv_line_primary, "field 'mTvLinePrimary'", TextView.class);
        // Kept as a plain View because the adapter only switches its visibility.
        target.mLineSecondary = Utils.findRequiredView(source, R.id.line_secondary, "field 'mLineSecondary'");
        target.mTvLineSecondaryPre = Utils.findRequiredViewAsType(source, R.id.tv_line_secondary_pre, "field 'mTvLineSecondaryPre'", TextView.class);
        target.mTvLineSecondaryPost = Utils.findRequiredViewAsType(source, R.id.tv_line_secondary_post, "field 'mTvLineSecondaryPost'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mIftvCallType = Utils.findRequiredViewAsType(source, R.id.iftv_call_type, "field 'mIftvCallType'", TextView.class);
        target.mIftvCall = Utils.findRequiredViewAsType(source, R.id.iftv_call, "field 'mIftvCall'", IconFontTextView.class);
    }

    @Override
    public void unbind() {
        CallLogsAdapter.CallLogItemViewHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIftvMetaphor = null;
        target.mTvLinePrimary = null;
        target.mLineSecondary = null;
        target.mTvLineSecondaryPre = null;
        target.mTvLineSecondaryPost = null;
        target.mTvDate = null;
        target.mIftvCallType = null;
        target.mIftvCall = null;
    }
}
