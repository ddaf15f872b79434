/*
 * Binds the two text lines and the on/off Switch of a toggle setting row into a
 * ToggleBlockSettingViewHolder, and clears all three fields on unbind. A second unbind finds the
 * target null and throws IllegalStateException.
 */
package com.evberia.lite.view.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evberia.lite.R;

public class BlockSettingsAdapter$ToggleBlockSettingViewHolder_ViewBinding implements Unbinder {
  private BlockSettingsAdapter.ToggleBlockSettingViewHolder target;

  public BlockSettingsAdapter$ToggleBlockSettingViewHolder_ViewBinding(BlockSettingsAdapter.ToggleBlockSettingViewHolder target, View source) {
    this.target = target;

    target.mTvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_line_primary, "field 'mTvPrimary'", TextView.class);
    target.mTvSecondary = Utils.findRequiredViewAsType(source, R.id.line_secondary, "field 'mTvSecondary'", TextView.class);
    // The Switch is looked up by type, so this throws an exception naming mSettingSwitch if the
    // layout holds a different kind of view under that id.
    target.mSettingSwitch = Utils.findRequiredViewAsType(source, R.id.block_setting_switch, "field 'mSettingSwitch'", Switch.class);
  }

  public void unbind() {
    BlockSettingsAdapter.ToggleBlockSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrimary = null;
    target.mTvSecondary = null;
    target.mSettingSwitch = null;
  }
}
