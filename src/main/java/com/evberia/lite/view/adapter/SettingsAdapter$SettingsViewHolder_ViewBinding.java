/*
 * Connects a settings row's primary and secondary text views to its holder's fields, and clears
 * them again in unbind. Unbinding twice fails.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class SettingsAdapter$SettingsViewHolder_ViewBinding implements Unbinder {
    private SettingsAdapter.SettingsViewHolder target;

    public SettingsAdapter$SettingsViewHolder_ViewBinding(SettingsAdapter.SettingsViewHolder target, View source) {
        this.target = target;

        target.mTvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'mTvPrimary'", TextView.class);
        target.mTvSecondary = Utils.findRequiredViewAsType(source, R.id.tv_secondary, "field 'mTvSecondary'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsAdapter.SettingsViewHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPrimary = null;
        target.mTvSecondary = null;
    }
}
