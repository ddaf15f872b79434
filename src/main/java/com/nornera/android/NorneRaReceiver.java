/*
 * Takes each system or SDK broadcast and passes it to a ReceiverHandler. The handler does nothing
 * while the SDK module is disabled; otherwise it queues a task on TaskExecutor. That task routes
 * by action string either to a LocationReceiver or to an AdReceiver. The handler also serves as
 * the task's uncaught-exception handler, so a failure inside the task is reported through
 * ErrorReporter rather than propagated. ClassRegistry can supply a different handler object in
 * place of the default one.
 */
package com.nornera.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.ads.AdReceiver;
import com.nornera.android.location.LocationReceiver;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogTags;
import com.nornera.android.private_.ClassRegistry;
import com.nornera.android.private_.Provider;
import com.nornera.android.private_.SdkSettings;
import com.nornera.android.private_.TaskExecutor;

/**
 * Broadcast Receiver that listens to the android broadcasts and dispatches the specific actions to its own receivers
 * inside other modules (LocationReceiver, AdReceiver).
 */
public class NorneRaReceiver extends BroadcastReceiver
{

    private ReceiverHandler mReceiverHandler;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The handler is built on the first broadcast and then reused for all later broadcasts to
        // this receiver object.
        if(mReceiverHandler == null)
        {
            mReceiverHandler = ReceiverHandler.create();
        }

        mReceiverHandler.dispatch(context,intent);
    }

    /**
     * Handler that interprets the intents accordingly with their actions and dispatches the handling to the appropriate
     * receiver (LocationReceiver, AdReceiver) depending of the sub-module.
     */
    public static class ReceiverHandler implements Thread.UncaughtExceptionHandler
    {

        // instance state
        private final String tag = LogTags.forClass(ReceiverHandler.class);

        private LocationReceiver locationReceiver;
        private AdReceiver adReceiver;

        static ReceiverHandler create()
        {
            // If the registry holds a Provider.Instance for ReceiverHandler, its get() result is
            // cast and used; a null lookup falls back to a plain new handler.
            Provider.Instance instance = (Provider.Instance) ClassRegistry.lookup(ReceiverHandler.class);
            return instance==null ? new ReceiverHandler() : (ReceiverHandler) instance.get();
        }

        /**
         * Runs a task that interprets the received action from the intent and calls the proper receiver passing it the
         * context and intent.
         */
        private void dispatch(final Context context, final Intent intent){

            // While the SDK module is disabled, the intent is dropped without scheduling any work.
            if(SdkSettings.Module.SDK.isEnabled())
            {
                // Passing this as the second argument makes the handler's uncaughtException
                // receive any throwable from the task below.
                TaskExecutor.execute(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        String action = intent.getAction();

                        // Both receivers are created on the executor thread the first time a task
                        // runs, then kept in fields for reuse by this handler.
                        if(locationReceiver == null)
                        {
                            locationReceiver = new LocationReceiver();
                        }
                        if(adReceiver == null)
                        {
                            adReceiver = new AdReceiver();
                        }

                        // An intent with a null action matches no receiver and is ignored.
                        if(action != null)
                        {
                            switch(action)
                            {
                                // The boot-completed broadcast and five SDK-specific actions all
                                // go to the location receiver.
                                case "android.intent.action.BOOT_COMPLETED":
                                case "com.nornera.android.EPLJPPKMG2OYJ4BQ02QA":
                                case "com.nornera.android.S1NGULWJTXO9QPRQ59MX":
                                case "com.nornera.android.OA2HSMW8HPZXK5Q6RNIW":
                                case "com.nornera.android.54FM7HTHP1NYW6PJZNZR":
                                case "com.nornera.android.7RHBYSNYKBV98AM26NCW":
                                    locationReceiver.onReceive(context, intent);
                                    break;

                                // Only the ad notification-click action reaches the ad receiver.
                                case "com.android.nornera.ads.notification_click":
                                    adReceiver.onReceive(context, intent);
                                    break;

                                // Any other action is ignored without error.
                                default:
                                    break;
                            }
                        }
                    }
                },this);
            }

        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex)
        {
            // Failures from dispatch tasks are reported under the SDK module tag.
            ErrorReporter.report(tag, ex, SdkSettings.Module.SDK, true);
        }
    }


}
