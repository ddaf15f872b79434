/*
 * Shows a post-call dialog for one phone number and routes a tap on the root view, the close
 * action and a release request through onBackPressed. onCreate reads the number from the intent,
 * shows it, creates a CallLogNumberPresenter and registers with CallViewManager. onStart then runs
 * the presenter's start, search and destroy in that order, and onStop calls stop. The presenter
 * answers through onLastCallInfo and onLookupResult, which fill the layout and each call
 * trackCallEnd. onAdLoaded hides the call-end layout once an ad has loaded into the container
 * returned by getContainer.
 */
package com.evberia.lite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.manager.CallViewManager;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.SimpleLookupResult;
import com.evberia.lite.calls.CallLogNumberPresenter;
import com.evberia.lite.ui.contract.CallEndContract;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.view.dialog.CallActionView;
import com.evberia.lite.view.dialog.CallEndDialogLayout;
import com.google.firebase.perf.metrics.AppStartTrace;

public class CallEndDialogActivity extends Activity implements CallEndContract.Host, CallEndContract.Callback, CallViewManager.Callback {
    /**
     * Set only from the intent extra; it stays null when the intent is missing and is the number
     * the call action dials.
     */
    String number;
    /**
     * -1 until onLastCallInfo supplies a type; trackCallEnd ignores values of 0 or less.
     */
    private int callType = -1;
    private CallEndContract presenter;
    /**
     * Latest lookup result; while it is null, trackCallEnd sends nothing.
     */
    private SimpleLookupResult callEndState;
    @BindView(R.id.ad_view_layout)
    ViewGroup mAdViewLayout;
    @BindView(R.id.call_end_layout)
    CallEndDialogLayout mCallEndLayout;
    @BindView(R.id.root_view)
    View mRootView;

    /**
     * Read from the intent only when debug mode is on; otherwise it stays false and setUseFakeData
     * is never called.
     */
    private boolean isFakeNumber = false;

    public static Intent createIntent(Context context, String number) {
        return createIntentWithFakeFlag(context, number, false);
    }

    public static Intent createIntentWithFakeFlag(Context context, String number, boolean isFakeNumber) {
        Intent intent = new Intent(context, CallEndDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or receiver, start
        // this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_number", number);
        intent.putExtra("extra_is_fake_number", isFakeNumber);
        return intent;
    }

    private void trackCallEnd() {
        // Called from both onLastCallInfo and onLookupResult; it sends once both have set their values, and
        // each later call sends again.
        if (callEndState != null && callType > 0) {
            EventTracker.trackCallEndDialog(callEndState.isContact(), callEndState.isSpecial(), callEndState.hasName(), callEndState.getDetail(), callType);
        }
    }

    @Override
    public final void onAdLoaded() {
        mCallEndLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onLastCallInfo(final int callType, final int callTypeString, final String lastCallInfo, final int relationshipColor) {
        CallEndDialogLayout layout = mCallEndLayout;
        layout.mTvLastCallInfo.setText(lastCallInfo);
        layout.mTvLastCallInfo.setTextColor(layout.getResources().getColor(relationshipColor));
        layout.mIftvCallType.setText(callTypeString);
        layout.mIftvCallType.setTextColor(layout.getResources().getColor(relationshipColor));
        this.callType = callType;
        trackCallEnd();
    }

    @Override
    public final void onLookupResult(SimpleLookupResult result) {
        CallEndDialogLayout layout = mCallEndLayout;
        Category category = result.category;
        // Both label and color come from the category's type, and the display text then replaces
        // the raw number set in onCreate.
        layout.mIftvMetaphor.setText(category.type.nameRes);
        layout.mIftvMetaphor.setTextColor(android.support.v4.content.ContextCompat.getColor(layout.getContext(), category.type.colorRes));
        mCallEndLayout.setDisplayText(result.name);
        this.callEndState = result;
        trackCallEnd();
    }

    @Override
    public final void onDismiss() {
        finish();
    }

    @Override
    public final ViewGroup getContainer() {
        return mAdViewLayout;
    }

    @Override
    public final void release() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the presenter reports attached; the activity closes only
        // when there is no presenter or it is detached.
        if (presenter == null || !presenter.isAttached()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.CallEndDialogActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_end_dialog);
        ButterKnife.bind(this);

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCallEndLayout.setOnCallActionListener(new CallActionView.OnCallActionListener() {
            @Override
            public void onClose() {
                CallEndDialogActivity.this.onBackPressed();
            }
        });

        mCallEndLayout.callEndListener = new CallEndDialogLayout.CallEndLayoutListener(){
            @Override
            public void onCallAction(){
                // The toast appears only in debug mode; the call is placed either way, with the
                // number from the intent.
                if (DebugActivity.isDebugModeEnabled()) Toast.makeText(CallEndDialogActivity.this, "Call end action", Toast.LENGTH_SHORT).show();
                CallUtils.makeCall(CallEndDialogActivity.this, number);
            }
        };

        Intent intent = getIntent();
        // finish does not end onCreate, so with no intent the presenter below is still created,
        // with number null.
        if (intent == null) {
            finish();
        } else {
            number = intent.getStringExtra("extra_number");
            if (DebugActivity.isDebugModeEnabled()) {
                isFakeNumber = intent.getBooleanExtra("extra_is_fake_number", false);
            }
            mCallEndLayout.setDisplayText(number);
        }

        presenter = new CallLogNumberPresenter(this, this);
        presenter.setNumber(this.number);
        if (DebugActivity.isDebugModeEnabled())
            presenter.setUseFakeData(isFakeNumber);

        // This registration is undone by detachView in onDestroy.
        CallViewManager.getInstance().attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallViewManager.getInstance().detachView(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.CallEndDialogActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.CallEndDialogActivity");
        super.onStart();

        // These run on every start, so coming back to the activity repeats the search, and
        // onStop's stop call matches them.
        presenter.start();
        presenter.search();
        presenter.destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

}
