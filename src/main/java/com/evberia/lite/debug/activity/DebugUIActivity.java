/*
 * Debug screen that simulates phone calls. Its buttons build intents with the platform's
 * NEW_OUTGOING_CALL and PHONE_STATE actions and pass them directly to CallStateHandler, while
 * updateCallState switches the layout between the number grid and the in-call buttons. The pager's
 * current page decides the EXTRA_IS_FAKE_NUMBER flag: page 0 sends false, and any other page sends
 * true. An EventBus subscription copies TextHolder text into the number field and is released in
 * onDestroy. Like the other debug screens, it closes itself when debug mode is off.
 */
package com.evberia.lite.debug.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.call.CallTracker;
import com.evberia.lite.debug.activity.fragment.DebugCustomizedFragment;
import com.evberia.lite.debug.activity.fragment.DebugRealNumberFragment;
import com.evberia.lite.debug.adapter.TabPagerAdapter;
import com.evberia.lite.receiver.CallStateHandler;
import com.evberia.lite.util.EventBus;
import com.evberia.lite.util.Holders;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DebugUIActivity extends AppCompatActivity {

    private android.support.v13.app.FragmentPagerAdapter pagerAdapter;
    /**
     * Kept so onDestroy can unsubscribe, which stops the bus callback from reaching this
     * activity's views after it is destroyed.
     */
    private Subscription busSubscription;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    
    @BindView(R.id.container)
    ViewPager mViewPager;

    /**
     * Number source for the outgoing, incoming and hang-up buttons. It is also overwritten by
     * TextHolder events from the bus.
     */
    @BindView(R.id.et_number)
    EditText mEtNumber;

    /**
     * Panel with the in-call buttons. updateCallState shows it for every state except IDLE.
     */
    @BindView(R.id.ll_call_state_act)
    View mLlCallStateAct;

    /**
     * Number grid, visible only in the IDLE state.
     */
    @BindView(R.id.grid_customized)
    View mGridLayout;

    @BindView(R.id.btn_outgoing)
    Button mOutgoing;

    @BindView(R.id.btn_pickup)
    Button mPickUp;

    @BindView(R.id.btn_hangup)
    Button mHangUp;

    @BindView(R.id.btn_incoming)
    Button mIncoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.debug.activity.DebugUIActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_ui);
        // Binding must come before the listeners below, since every listener reads or changes
        // bound fields.
        ButterKnife.bind(this);
        
        mOutgoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String toNumber = mEtNumber.getText().toString();
                // An empty field does nothing at all: no UI change and no intents are sent.
                if (!TextUtils.isEmpty(toNumber)) {
                    // Page 0 gives false and page 1 gives true, so the fragment order set up later
                    // decides which tab counts as fake.
                    boolean isFakeNumber = (mViewPager.getCurrentItem() != 0);
                    /* 更新Debug UI */
                    updateCallState(CallTracker.CallState.OUTGOING);

                    /* 發送OUTGOING事件通知*/
                    Intent callIntent = new Intent("android.intent.action.NEW_OUTGOING_CALL");
                    callIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, toNumber);
                    callIntent.putExtra("EXTRA_IS_FAKE_NUMBER", isFakeNumber);
                    // Sent first so the handler receives the dialled number before the off-hook
                    // state, mirroring how an outgoing call begins.
                    CallStateHandler.getInstance().onPhoneStateChanged(
                            DebugUIActivity.this, callIntent);

                    // This off-hook intent carries no number; the number travels only in the
                    // preceding NEW_OUTGOING_CALL intent.
                    Intent offhookIntent = new Intent("android.intent.action.PHONE_STATE");
                    offhookIntent.putExtra("state", TelephonyManager.EXTRA_STATE_OFFHOOK);
                    offhookIntent.putExtra("EXTRA_IS_FAKE_NUMBER", isFakeNumber);
                    CallStateHandler.getInstance().onPhoneStateChanged(
                            DebugUIActivity.this, offhookIntent);
                }
            }
        });

        mIncoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike the outgoing button, there is no empty check here. An empty field sends
                // RINGING with an empty incoming_number.
                String fromNumber = mEtNumber.getText().toString();
                boolean isFakeNumber = (mViewPager.getCurrentItem() != 0);
                /* 更新Debug UI */
                updateCallState(CallTracker.CallState.RINGING);

                /* 發送RINGING事件通知*/
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PHONE_STATE");
                intent.putExtra("state", TelephonyManager.EXTRA_STATE_RINGING);
                intent.putExtra("incoming_number", fromNumber);
                intent.putExtra("EXTRA_IS_FAKE_NUMBER", isFakeNumber);
                // A single RINGING intent is sent. The pick-up button then follows with the
                // OFFHOOK step.
                CallStateHandler.getInstance().onPhoneStateChanged(
                        DebugUIActivity.this, intent);
            }
        });

        mHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String fromNumber = mEtNumber.getText().toString();
                // Hang-up sends IDLE with only the fake-number flag, and shows the number grid
                // again.
                boolean isFakeNumber = (mViewPager.getCurrentItem() != 0);

                /* 更新Debug UI */
                updateCallState(CallTracker.CallState.IDLE);

                /* 發送IDLE事件通知*/
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PHONE_STATE");
                intent.putExtra("state", TelephonyManager.EXTRA_STATE_IDLE);
                intent.putExtra("EXTRA_IS_FAKE_NUMBER", isFakeNumber);
                CallStateHandler.getInstance().onPhoneStateChanged(
                        DebugUIActivity.this, intent);
            }
        });

        mPickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                /* 更新Debug UI */
                updateCallState(CallTracker.CallState.OFFHOOK);

                /* 發送OFFHOOK事件通知*/
                Intent intent = new Intent("android.intent.action.PHONE_STATE");
                // This intent carries neither a number nor EXTRA_IS_FAKE_NUMBER, so the handler
                // gets only the state change.
                intent.putExtra("state", TelephonyManager.EXTRA_STATE_OFFHOOK);
                CallStateHandler.getInstance().onPhoneStateChanged(
                        DebugUIActivity.this, intent);
            }
        });

        busSubscription = EventBus.getInstance().subscribe(new Action1<Object>() {
            @Override
            public final void call(Object object) {
                // The bus delivers any object type; only TextHolder events are used, and
                // everything else is ignored.
                if (object instanceof Holders.TextHolder) {
                    Holders.TextHolder mTextHolder = (Holders.TextHolder)object;

                    // Skips the update when the field is null, such as when no view has been bound
                    // to it.
                    if (mEtNumber != null) {
                        mEtNumber.setText(mTextHolder.text);
                    }
                }
            }
        });

        // Fragment order here sets the isFakeNumber rule: the real-number tab must stay at page 0.
        // Swapping the two would flip which tab sends fake numbers.
        DebugRealNumberFragment tabRealNumber = new DebugRealNumberFragment();
        DebugCustomizedFragment tabCustomized = new DebugCustomizedFragment();

        Resources res = getResources();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tabRealNumber);
        fragmentList.add(tabCustomized);

        String[] titleStrings = new String[]{
                res.getString(R.string.tab_real_number),
                res.getString(R.string.tab_customized)
        };

        pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragmentList, titleStrings);

        mTabLayout.setupWithViewPager(mViewPager, false);
        mViewPager.setAdapter(pagerAdapter);

        // 若 Debug Mode 未開啟，直接關閉
        if (!DebugActivity.isDebugModeEnabled()) {
            finish();
        }

        getSupportActionBar().setTitle("Debug UI");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes only a live subscription, so a missing or already-ended one is left alone.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.debug.activity.DebugUIActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.debug.activity.DebugUIActivity");
        super.onStart();
    }

    private void updateCallState(CallTracker.CallState state) {
        // Does nothing unless all three views are bound. IDLE leaves the pick-up button's
        // visibility as it was, and the next RINGING sets it visible again.
        if (mGridLayout != null &&
                mLlCallStateAct != null && mPickUp != null) {
            switch (state) {
                case IDLE:
                    mGridLayout.setVisibility(View.VISIBLE);
                    mLlCallStateAct.setVisibility(View.GONE);
                    break;

                // An incoming call is the only state that shows the pick-up button.
                case RINGING:
                    mGridLayout.setVisibility(View.GONE);
                    mLlCallStateAct.setVisibility(View.VISIBLE);
                    mPickUp.setVisibility(View.VISIBLE);
                    break;

                case OUTGOING:
                    mGridLayout.setVisibility(View.GONE);
                    mLlCallStateAct.setVisibility(View.VISIBLE);
                    mPickUp.setVisibility(View.GONE);
                    break;

                // Once answered or dialling out, the pick-up button is hidden, so OUTGOING and
                // OFFHOOK produce the same layout.
                case OFFHOOK:
                    mGridLayout.setVisibility(View.GONE);
                    mLlCallStateAct.setVisibility(View.VISIBLE);
                    mPickUp.setVisibility(View.GONE);
                    break;
                // Any other state leaves every view unchanged.
                default:
            }
        }
    }
}
