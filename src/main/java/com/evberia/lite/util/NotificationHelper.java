/*
 * Builds and posts two kinds of high-priority notifications: a fixed thank-you message, and a
 * blocked-number message with an optional category line. Both use getPendingIntent, which cancels
 * any earlier PendingIntent for the same request code and, when the target activity declares a
 * parent, builds a back stack. Both also use buildNotification, which retries once without the
 * large icon. Each kind uses one fixed request code and the same number as its notification id, so
 * a new post replaces the previous one of that kind.
 */
package com.evberia.lite.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.NavUtils;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.crash.report.ErrorReporter;
import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.MainActivity;
import com.evberia.lite.call.block.BlockResult;

public class NotificationHelper {

    private static final String tag = NotificationHelper.class.getSimpleName();
    /**
     * Accent colour applied to every notification built here.
     */
    public static final int accentColor = Color.parseColor("#1CBD3A");

    /**
     * Builds the {@link Notification}; if building fails, reports the error,
     * clears the builder's large icon and builds again.
     * */
    private static Notification buildNotification(NotificationCompat.Builder builder){
        Notification notification = null;
        try{
            notification = builder.build();
        } catch (Throwable throwable){
            ErrorReporter.report(throwable);
            // A second failure is not caught and propagates to the caller.
            builder.mLargeIcon = null;
            notification = builder.build();
        }
        return notification;
    }

    /**
     * Returns a PendingIntent for the intent under the given request code; the caller's intent is
     * cloned rather than modified.
     */
    private static PendingIntent getPendingIntent(Context context, Intent intent, int requestCode) {
        boolean addToBackStack;
        try {
            // A declared parent activity means the notification opens with the parent below it. A
            // component that cannot be found counts as having no parent.
            String parentName = NavUtils.getParentActivityName(context, intent.getComponent());
            addToBackStack = !TextUtils.isEmpty(parentName);
        } catch (PackageManager.NameNotFoundException e) {
            addToBackStack = false;
        }
        PendingIntent pendingIntent;
        if (addToBackStack) {
            // the activity has a parent: build a back stack for it
            Intent intentNew = (Intent) intent.clone();
            // FLAG_NO_CREATE only looks up an existing matching PendingIntent. Cancelling it
            // forces a fresh one below, so notifications still holding the old one stop launching.
            PendingIntent intentOld = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE);
            if (intentOld != null) {
                intentOld.cancel();
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            ComponentName components = intentNew.getComponent();
            // Without an explicit component, the intent is resolved through the package manager.
            // If nothing resolves, only the intent itself goes on the stack.
            if (components == null) {
                components = intentNew.resolveActivity(context.getPackageManager());
            }
            if (components != null) {
                stackBuilder.addParentStack(components);
            }
            stackBuilder.addNextIntent(intentNew);
            if (stackBuilder.getIntentCount() == 0) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            Intent[] intents = stackBuilder.getIntents();
            // The first intent, the root parent, is copied and flagged to start a new task that
            // clears any existing one and returns to home on Back.
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // getActivities launches the whole stack at once, with the last intent on top.
            pendingIntent = PendingIntent.getActivities(context, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intentNew = (Intent) intent.clone();
            PendingIntent intentOld = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE);
            if (intentOld != null) {
                intentOld.cancel();
            }
            // Without a parent, the clone is launched directly as a single activity.
            pendingIntent = PendingIntent.getActivity(context, requestCode, intentNew, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
    /**
     * Shows a notification that opens the given intent
     */
    public static void showNotification(Context context, Intent intent) {
        PendingIntent pendingIntent;

        // Request code 1 matches notification id 1 below.
        pendingIntent = getPendingIntent(context, intent, 1);

        final String title = context.getString(R.string.lite_call_protection);
        final String text = context.getString(R.string.evaluation_dialog_messages_thanks);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setColor(NotificationHelper.accentColor);
        // Builder setters return the same builder, so these variables all name one object being
        // configured step by step.
        NotificationCompat.Builder iconBuilder = notificationBuilder.setSmallIcon(R.drawable.name_icon);
        iconBuilder.setAutoCancel(true);
        NotificationCompat.Builder textBuilder = iconBuilder.setContentTitle(title).setContentText(text);
        textBuilder.setContentIntent(pendingIntent);
        NotificationCompat.Builder styledBuilder = textBuilder
                .setTicker(title).setStyle(
                        new NotificationCompat.BigTextStyle().bigText(text));
        styledBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        final Notification notification = buildNotification(styledBuilder);
        final NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Id 1 replaces any thank-you notification already showing.
        manager.notify(1, notification);
    }

    /**
     * Shows a notification with the number and its category label
     */
    public static void showLabelNotification(Context context, String number, BlockResult blockResult) {
        // Request code 3 and notification id 3 keep this notification separate from the thank-you
        // one.
        PendingIntent pendingIntent = getPendingIntent(context, MainActivity.createIntent(context), 3);

        final String title = context.getString(R.string.block_notification_ticker);
        // Unknown numbers show a generic label instead of the formatted number.
        final String text = CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL)
                ? context.getString(R.string.stranger_numbers) : CallUtils.formatNumber(number);
        final String subtitleFormat = context.getString(R.string.block_notification_subtitle);
        int nameResId;
        String categoryName;
        // The resource id is read only when a category exists. A missing category or a
        // non-positive id leaves categoryName null, and the category line is then left out.
        if (blockResult.category != null && (nameResId = blockResult.category.iconRes) > 0) {
            categoryName = MyApplication.getAppContext().getString(nameResId);
        } else {
            categoryName = null;
        }
        // The formatting runs even when categoryName is null, but cat is then not used.
        final String cat = String.format(subtitleFormat, categoryName);
        // The expanded text shows the formatted number and, when there is one, the category on a
        // second line.
        final String subText = categoryName == null ? text : text + "\n" + cat;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setColor(NotificationHelper.accentColor);
        NotificationCompat.Builder iconBuilder = notificationBuilder.setSmallIcon(R.drawable.name_icon);
        iconBuilder.setAutoCancel(true);
        NotificationCompat.Builder textBuilder = iconBuilder.setContentTitle(title).setContentText(text);
        textBuilder.setContentIntent(pendingIntent);
        NotificationCompat.Builder styledBuilder = textBuilder
                .setTicker(title).setStyle(
                        new NotificationCompat.BigTextStyle().bigText(subText));
        styledBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        final Notification notification = buildNotification(styledBuilder);
        final NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.notify(3, notification);
    }
}
