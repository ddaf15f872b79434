/*
 * Connects BlockSettingsActivity.mToolbar to the R.id.toolbar view under the source view and fails
 * if it is absent or not a Toolbar.
 */
package com.evberia.lite.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class BlockSettingsActivity_ViewBinding implements Unbinder {
    private BlockSettingsActivity target;

    public BlockSettingsActivity_ViewBinding(BlockSettingsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BlockSettingsActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
