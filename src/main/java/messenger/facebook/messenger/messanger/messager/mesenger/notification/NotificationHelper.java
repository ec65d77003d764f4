/*
 * Builds and posts the app's notifications through one lazily created shared instance. setup
 * stores a context, the notification manager and a builder for a persistent notification that
 * opens MainActivity. showOngoingNotification and cancelOngoingNotification post and remove that
 * notification under the fixed id 1. showNotification posts a separate, dismissible notification
 * with a custom layout under the caller's id, and replaces the shared context, manager and builder
 * as it does so.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;

public class NotificationHelper {

    private static NotificationHelper instance = null;
    private NotificationCompat.Builder builder;
    private Context context;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    /**
     * Used both as the ongoing notification's id and as the request code of setup's PendingIntent.
     */
    private final int notificationId =1;



    private NotificationHelper() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public NotificationHelper setup(Context context) {
        this.context = context;

        // notificationManager is null until setup or showNotification runs, so show and cancel
        // calls before that throw NullPointerException.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this.context, MainActivity.class);
        // With flags 0, a later call with the same request code and an equal intent returns the
        // existing PendingIntent, so repeated setup calls reuse it.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, notificationId,
                intent, 0);

        builder = new NotificationCompat.Builder(this.context);
        // Ongoing stops the user from swiping the notification away. The time shown is fixed here
        // at setup, not at each post.
        builder.setSmallIcon(R.drawable.notification_icon)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.notification_icon_color))
                .setContentTitle(this.context.getResources().getString(R.string.start_the_Messenger))
                .setContentText(this.context.getResources().getString(R.string.your_all_in_one_text))
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());
        return this;
    }

    /**
     * Reusing an id replaces the notification already posted under it. The id is also the value
     * NotificationReceiver reads to cancel it.
     */
    public void showNotification(Context context, int id, String title, String value,String btn) {
        this.context=context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action_notification_id", id);
        // PendingIntent matching ignores extras, so the notification id is the request code: each
        // notification gets its own intent and id extra. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                intent, PendingIntent.FLAG_ONE_SHOT);

        remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.notifacation_messenger);

        // A null or empty title or text hides its view rather than leaving a blank line. A null or
        // empty btn keeps the label set in the layout.
        if (TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.notification_title, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.notification_title, title);
            remoteViews.setViewVisibility(R.id.notification_title, View.VISIBLE);
        }
        if (TextUtils.isEmpty(value)) {
            remoteViews.setViewVisibility(R.id.notification_text, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.notification_text, value);
            remoteViews.setViewVisibility(R.id.notification_text, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(btn)) {
            remoteViews.setTextViewText(R.id.notification_btn,btn);
        }

        // AutoCancel removes this notification when it is tapped, unlike the ongoing one.
        builder = new NotificationCompat.Builder(this.context);
        builder.setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContent(remoteViews)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(id, builder.build());
    }

    public void showOngoingNotification() {
        // Posts whichever builder was built last, so setup must run again after any
        // showNotification to restore the ongoing content.
        notificationManager.notify(notificationId, builder.build());
    }

    public void cancelOngoingNotification() {
        // Removes only id 1; custom notifications are cancelled by their own id.
        notificationManager.cancel(notificationId);
    }
}
