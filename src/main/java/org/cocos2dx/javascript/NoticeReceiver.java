/*
 * Handles an alarm from Notice by showing the notification for the tag carried in the intent,
 * which opens AppActivity when tapped.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to -1 when the extra is absent, and -1 takes the non-zero tag path in
        // NotificationBuilder.
        int tag = intent.getIntExtra("tag", -1);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, tag);
        notificationBuilder
                .setIcon(R.mipmap.ic_small_icon)
                .setLargeIcon(context, R.mipmap.ic_launcher)
                .setColor("#be6b40")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_small_title));

        notificationBuilder.showNotification(new Intent(context, AppActivity.class), tag);

        // Tag 1 reschedules itself 86400 seconds (one day) ahead, so it repeats daily; other tags
        // fire once.
        if (tag == 1) {
            Notice.resetNotic(context, "86400", "1");
        }
    }
}
