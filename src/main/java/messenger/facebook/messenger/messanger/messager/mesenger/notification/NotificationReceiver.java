/*
 * Handles two broadcast actions. One opens MainActivity; the other cancels the notification whose
 * id arrives in the action_notification_id extra, the same extra name NotificationHelper uses. Any
 * other action is ignored.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.messenger.screenlocklibrary.utils.LogUtils;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            String action=intent.getAction();
            LogUtils.log(NotificationReceiver.class.getSimpleName(), "com.panda.oreo.messenger.ACTION_OTHER_CLICK_NOTIFY");
            // action must not be null here, or equals throws NullPointerException.
            if(action.equals("com.panda.oreo.messenger.ACTION_OTHER_CLICK_NOTIFY")){
                Intent in=new Intent(context, MainActivity.class);
                // NEW_TASK is required because a receiver's context is not an activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }else if(action.equals("com.panda.oreo.messenger.ACTION_ALARM_TIME_NOTIFY")){
                // A missing extra yields -1, and cancel is then called with id -1.
                int notificationId=intent.getIntExtra("action_notification_id",-1);
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
            }
        }
    }
}
