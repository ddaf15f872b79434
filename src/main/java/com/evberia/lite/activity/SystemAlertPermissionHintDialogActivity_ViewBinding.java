/*
 * Assigns the hint activity's root view and dialog layout by id and clears them on unbind. The
 * root view uses findRequiredView, which checks only that it is present because the field is a
 * plain View; the dialog layout is also type-checked. A second unbind throws
 * IllegalStateException.
 */
package com.evberia.lite.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.dialog.RequestSystemAlertDialogLayout;

public class SystemAlertPermissionHintDialogActivity_ViewBinding implements Unbinder {
  private SystemAlertPermissionHintDialogActivity target;

  public SystemAlertPermissionHintDialogActivity_ViewBinding(SystemAlertPermissionHintDialogActivity target,
      View view) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(view, R.id.system_alert_permission_hint_dialog_root_layout, "field 'mRootView'");
    target.mRequestSystemAlertDialogLayout = Utils.findRequiredViewAsType(view, R.id.call_action_request_system_alert_dialog, "field 'mRequestSystemAlertDialogLayout'", RequestSystemAlertDialogLayout.class);
  }

  @Override
  public void unbind() {
    SystemAlertPermissionHintDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRequestSystemAlertDialogLayout = null;
  }
}
