/*
 * Shows an overlay-permission hint and finishes when the user taps the root view or triggers the
 * action of the embedded RequestSystemAlertDialogLayout. createIntent sets NEW_TASK, which lets a
 * non-activity context start it. NO_HISTORY drops it once the user leaves it, and
 * EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
 */
package com.evberia.lite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.view.dialog.CallActionView;
import com.evberia.lite.view.dialog.RequestSystemAlertDialogLayout;
import com.google.firebase.perf.metrics.AppStartTrace;

public class SystemAlertPermissionHintDialogActivity extends Activity {

    @BindView(R.id.system_alert_permission_hint_dialog_root_layout)
    View mRootView;
    @BindView(R.id.call_action_request_system_alert_dialog)
    RequestSystemAlertDialogLayout mRequestSystemAlertDialogLayout;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SystemAlertPermissionHintDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.SystemAlertPermissionHintDialogActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_alert_permission_hint);

        // Must follow setContentView, because the binding looks both fields up in that layout.
        ButterKnife.bind(this);

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRequestSystemAlertDialogLayout.setListener(new CallActionView.OnCallActionListener() {
            @Override
            public void onAction() {
                // Finishing on the action means the hint does not stay on screen after the user
                // responds to it.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.SystemAlertPermissionHintDialogActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.SystemAlertPermissionHintDialogActivity");
        super.onStart();
    }
}
