/*
 * Shows a floating caller-info panel over other apps while a call rings or is being placed. Each
 * start command rebuilds the window from the intent's number, call type (1 incoming, 2 outgoing)
 * and countdown. It then starts a lookup through the NumberDetailContract presenter and may
 * schedule stopSelf. The presenter's callbacks onInfoFound, onResult and onCallLogInfo fill the
 * panel and send analytics. The service registers with CallViewManager for its whole lifetime. A
 * swipe moves the panel vertically, and the height is saved in DialogPrefs so the next panel opens
 * there.
 */
package com.evberia.lite.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.crash.report.ErrorReporter;
import com.evberia.adsdk.AdPlacements;
import com.evberia.adsdk.AdSdk;
import com.evberia.lite.R;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.call.CallTracker;
import com.evberia.lite.calls.NumberDetailPresenter;
import com.evberia.lite.ui.contract.NumberDetailContract;
import com.evberia.lite.manager.CallHistoryManager;
import com.evberia.lite.manager.CallViewManager;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.lookup.LookupResult;
import com.evberia.lite.pref.DialogPrefs;
import com.evberia.lite.view.CallDialogLayout;
import com.evberia.lite.view.SwipeDismissLayout;

public class CallDialogService extends Service implements NumberDetailContract.Listener, CallViewManager.Callback {

    /**
     * The overlay view currently added to windowManager, or null when none is shown.
     * onStartCommand and onDestroy both remove it before clearing it.
     */
    CallDialogLayout dialogLayout;
    WindowManager.LayoutParams layoutParams;

    private String phoneNumber;

    /**
     * 1 for incoming and 2 for outgoing, as set by the intent factories. A missing extra defaults
     * to 1.
     */
    private int callType;
    /**
     * Auto-close delay in ms. Zero, the incoming case, means no automatic stop, and onInfoFound
     * cuts a positive value to 5000.
     */
    private int countdownMillis = 0;

    /**
     * One analytics record reused for the life of the service. onStartCommand fills part of it and
     * onResult completes and sends it.
     */
    private EventTracker.CallInfo eventTracker;

    private NumberDetailContract dialogPresenter;

    private boolean isFakeNumber = false;

    /**
     * Created with the service on the main thread, so stopRunnable runs on the main looper.
     */
    private Handler handler = new Handler();
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    WindowManager windowManager;
    /**
     * When the latest search began. onResult subtracts it to get searchSpeed.
     */
    private long lastStartTime = 0;

    public static Intent createIncomingIntent(Context context, String number) {
        return CallDialogService.createIncomingIntent(context, number, false);
    }

    /**
     * No extra_countdown is put in, so onStartCommand reads 0 and schedules no automatic stop.
     */
    public static Intent createIncomingIntent(Context context, String number, boolean isFakeNumber) {
        Intent intent = new Intent(context, CallDialogService.class);
        intent.putExtra("extra_number", number);
        intent.putExtra("extra_call_type", 1);
        intent.putExtra("extra_is_fake_number", isFakeNumber);
        return intent;
    }

    public static Intent createOutgoingIntent(Context context, String number) {
        return CallDialogService.buildIntent(context, number, false);
    }

    public static Intent createOutgoingIntent(Context context, String number, boolean isFakeNumber) {
        return CallDialogService.buildIntent(context, number, isFakeNumber);
    }

    /**
     * An outgoing panel closes itself after 16 * 1000 = 16000 ms, unless onInfoFound shortens
     * that.
     */
    private static Intent buildIntent(Context context, String number, boolean isFakeNumber) {
        Intent intent = new Intent(context, CallDialogService.class);
        intent.putExtra("extra_number", number);
        intent.putExtra("extra_call_type", 2);
        intent.putExtra("extra_countdown", 16 * 1000);
        intent.putExtra("extra_is_fake_number", isFakeNumber);
        return intent;
    }

    /**
     * The service is only ever started, so binding throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * One presenter is created and started per service instance and reused by every start command.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        dialogPresenter = new NumberDetailPresenter(this);
        dialogPresenter.start();

        eventTracker = new EventTracker.CallInfo();

        CallViewManager.getInstance().attachView(this);
    }

    /**
     * A failing removeView is swallowed so that detaching from CallViewManager and super.onDestroy
     * still run.
     */
    @Override
    public void onDestroy() {
        dialogPresenter.stop();

        try {
            if (dialogLayout != null) {
                windowManager.removeView(dialogLayout);
                dialogLayout = null;
            }
        } catch (Exception e) {
            // ignore
        }

        CallViewManager.getInstance().detachView(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);

            // A new start while a panel is showing replaces it, so a second call's panel never
            // stacks on the first.
            if (dialogLayout != null) {
                windowManager.removeView(dialogLayout);
                dialogLayout = null;
            }

            if (intent != null) {
                if (dialogLayout == null) {
                    phoneNumber = intent.getStringExtra("extra_number");
                    callType = intent.getIntExtra("extra_call_type", 1);
                    // A missing countdown reads as 0, which is what incoming intents give.
                    countdownMillis = intent.getIntExtra("extra_countdown", 0);
                    // When DebugActivity.isDebugModeEnabled() is false, isFakeNumber keeps its previous value,
                    // which is false until set.
                    if (DebugActivity.isDebugModeEnabled()) {
                        isFakeNumber = intent.getBooleanExtra("extra_is_fake_number", false);
                    }

                    Context context = this.getApplicationContext();
                    dialogLayout = new CallDialogLayout(context);
                    dialogLayout.setPrimaryText(phoneNumber);

                    layoutParams = new WindowManager.LayoutParams();
                    // FLAG_NOT_FOCUSABLE keeps key input with the app underneath. The keyguard and
                    // screen-on flags let the panel appear over the lock screen.
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                    layoutParams.format = PixelFormat.TRANSPARENT;
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
                    // Top-left gravity makes x and y absolute offsets from the screen's top-left,
                    // so y alone sets the height.
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

                    layoutParams.x = 0;
                    // A saved drag position wins. Otherwise a dimension resource gives the default
                    // offset.
                    if (DialogPrefs.getInstance().contains("prefCallDialogYPosition")) {
                        layoutParams.y = DialogPrefs.getInstance().getInt("prefCallDialogYPosition");
                    } else {
                        layoutParams.y = getResources().getDimensionPixelSize(R.dimen.space_more_more);
                    }
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    layoutParams.windowAnimations = android.R.style.Animation_Dialog;
                    windowManager.addView(dialogLayout, layoutParams);
                    dialogLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    // A drag moves the window by dy from where it started and saves each new y at
                    // once. For example, startY 120 and dy -30 put the panel at y 90.
                    dialogLayout.swipeListener = new SwipeDismissLayout.SwipeListener() {
                        float startY = 0;

                        @Override
                        public void onSwipeStart() {
                            startY = layoutParams.y;
                        }

                        @Override
                        public void onSwipeMove(float dy) {
                            layoutParams.y = (int) (startY + dy);
                            DialogPrefs.getInstance().setInt("prefCallDialogYPosition", layoutParams.y);
                            if (dialogLayout != null && windowManager != null) {
                                windowManager.updateViewLayout(dialogLayout, layoutParams);
                            }
                        }
                    };
                    dialogLayout.closeListener = new CallDialogLayout.CloseListener() {

                        @Override
                        public void onClose() {
                            stopSelf();
                        }
                    };
                }

                int callType = this.callType;
                CallTracker.CallEvent event = CallHistoryManager.getInstance().getLastCall();
                // popSpeed is how long after the last recorded call event the panel came up. It
                // keeps its old value when no call is recorded.
                if (event != null) {
                    eventTracker.popSpeed = System.currentTimeMillis() - event.timestamp;
                }
                eventTracker.direction = callType;
                // An earlier start's stop is dropped. The automatic stop is scheduled only for a
                // positive countdown.
                handler.removeCallbacks(stopRunnable);
                if (countdownMillis > 0) {
                    handler.postDelayed(stopRunnable, countdownMillis);
                }

                // The presenter needs the number and call type before search() runs.
                dialogPresenter.setNumber(phoneNumber);
                dialogPresenter.setSearchType(callType);
                if (DebugActivity.isDebugModeEnabled()) {
                    dialogPresenter.setUseFakeData(isFakeNumber);
                }

                lastStartTime = System.currentTimeMillis();
                dialogPresenter.search();
                AdSdk.load(AdPlacements.Placement.CALL_END_FULL, null);
            } else {
                stopSelf();
            }
        } catch (SecurityException e) {
            ErrorReporter.report(e);
            stopSelf();
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Found info cuts a positive countdown to 5000 ms from now. For example, an outgoing panel at
     * second 3 of 16 closes at second 8. Incoming panels, with a countdown of 0, are left alone.
     */
    @Override
    public void onInfoFound() {
        if (countdownMillis > 0) {
            countdownMillis = 5000;
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, countdownMillis);
        }
    }

    /**
     * The panel is filled only if it still exists, but analytics are sent in every case.
     * searchSpeed is measured from the last search() call.
     */
    @Override
    public void onResult(LookupResult result) {
        if (dialogLayout != null) {
            dialogLayout.mIftvMetaphor.setText(result.category.type.nameRes);
            dialogLayout.mIftvMetaphor.setTextColor(ContextCompat.getColor(dialogLayout.getContext(), result.category.type.colorRes));

            dialogLayout.setPrimaryText(result.name);

            String number = result.number;
            String telecom = result.telecom;
            // The secondary line shows when either the number or the telecom text is non-empty.
            // Each half then hides on its own when it is empty.
            boolean hasSecondText = !TextUtils.isEmpty(number) || !TextUtils.isEmpty(telecom);
            dialogLayout.mLineSecondary.setVisibility(hasSecondText ? View.VISIBLE : View.GONE);
            if (hasSecondText) {
                dialogLayout.mTvSecondaryPre.setVisibility(!TextUtils.isEmpty(number) ? View.VISIBLE : View.GONE);
                dialogLayout.mTvSecondaryPre.setText(number);
                dialogLayout.mTvSecondaryPost.setVisibility(!TextUtils.isEmpty(telecom) ? View.VISIBLE : View.GONE);
                dialogLayout.mTvSecondaryPost.setText(telecom);
            }
        }

        eventTracker.contact = result.isContact();
        eventTracker.spam = result.isSpecial();
        eventTracker.name = result.hasName();
        eventTracker.bizCategory = result.getDetail();
        eventTracker.searchSpeed = System.currentTimeMillis() - lastStartTime;
        EventTracker.trackCallDialog(eventTracker);
    }

    @Override
    public void onCallLogInfo(String message) {
        if (dialogLayout != null) {
            // A null or empty message hides the useful-info line.
            if (TextUtils.isEmpty(message)) {
                dialogLayout.mTvUsefulInfo.setVisibility(View.GONE);
            } else {
                dialogLayout.mTvUsefulInfo.setVisibility(View.VISIBLE);
                dialogLayout.mTvUsefulInfo.setText(message);
            }
        }
    }

    @Override
    public void onDismiss() {
        stopSelf();
    }
}
