/*
 * Assigns MetaphorView's two child fields from source by id, and nulls both on unbind, which
 * succeeds only once per binding.
 */
package com.evberia.lite.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class MetaphorView_ViewBinding implements Unbinder {
    private MetaphorView target;

    public MetaphorView_ViewBinding(MetaphorView target, View source) {
        this.target = target;
        // Both lookups are required, so a missing id or a view of the wrong class makes binding
        // fail with the field named in the error.
        target.mIftvMetaphor = Utils.findRequiredViewAsType(source, R.id.iftv_metaphor, "field 'mIftvMetaphor'", IconFontTextView.class);
        target.mIvMetaphor = Utils.findRequiredViewAsType(source, R.id.iv_metaphor, "field 'mIvMetaphor'", ImageView.class);
    }

    @Override
    public void unbind() {
        MetaphorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIftvMetaphor = null;
        target.mIvMetaphor = null;
    }
}
