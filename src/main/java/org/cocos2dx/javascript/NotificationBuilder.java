/*
 * Wraps two notification builders behind one chained API, so callers need not branch on the
 * platform version. The constructor picks NotificationCompat.Builder below API 26, or
 * Notification.Builder plus a NotificationChannel from 26 on, so exactly one of mCompatBuilder and
 * mBuilder is non-null. Each setter writes to whichever builder exists and returns this.
 * showNotification must be called last: it attaches the tap intent and any custom layouts,
 * registers the channel, and posts the notification.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {
    private NotificationCompat.Builder mCompatBuilder = null;
    private Notification.Builder mBuilder = null;
    private NotificationChannel mChannel = null;


    private Context mContext;

    /**
     * The channel id is the tag as a string, so each tag gets its own channel. Tag 0 is a quiet
     * notice: below API 26 it gets no default sound, and from 26 its channel is IMPORTANCE_LOW
     * with sound removed. Any other tag gets IMPORTANCE_DEFAULT and the system notification sound.
     */
    public NotificationBuilder(Context context, int tag) {
        mContext = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mCompatBuilder = new NotificationCompat.Builder(context);
            if (tag != 0) {
                mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
            mCompatBuilder.setAutoCancel(true);
        } else {
            // From API 26 the channel, not these builder defaults, governs sound and importance.
            mBuilder = new Notification.Builder(context, tag + "");
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);

            if (tag != 0) {
                mChannel = new NotificationChannel(tag + "", "notice", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } else {
                mChannel = new NotificationChannel(tag + "", "notice", NotificationManager.IMPORTANCE_LOW);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(null, null);
            }
        }
    }

    public NotificationBuilder setIcon(int iconId) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(iconId);
        }
        if (mBuilder != null) {
            mBuilder.setSmallIcon(iconId);
        }
        return this;
    }

    /**
     * Decodes the resource into a new bitmap for each builder that is present.
     */
    public NotificationBuilder setLargeIcon(final Context context, int iconId) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
        }
        if (mBuilder != null) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
        }
        return this;
    }

    /**
     * Color.parseColor accepts forms like "#be6b40" and throws IllegalArgumentException on a
     * string it does not recognise.
     */
    public NotificationBuilder setColor(final String color) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setColor(Color.parseColor(color));
        }
        if (mBuilder != null) {
            mBuilder.setColor(Color.parseColor(color));
        }
        return this;
    }

    public NotificationBuilder setContentTitle(final String title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    public NotificationBuilder setContentText(final String text) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(text);
        }
        if (mBuilder != null) {
            mBuilder.setContentText(text);
        }
        return this;
    }

    /**
     * Does nothing for a null intent. The tag is added as an extra so that the opened activity can
     * tell which notice was tapped.
     */
    public void showNotification(Intent intent, int tag) {
        if (intent == null) {
            return;
        }
        intent.putExtra("tag",tag);

        // Request code 0 is shared by all tags, so FLAG_UPDATE_CURRENT puts this tag on it.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the collapsed layout and index 1 the expanded one, matching the order in
        // which getLayoutByTag adds them.
        List<Integer> layoutList = getLayoutByTag();
        int smallLayout = layoutList.get(0);
        int bigLayout = layoutList.get(1);
        if (nm != null) {
            // pushType is read from the "NoticePushType" preferences and defaults to "2" when
            // unset, so custom layouts stay on unless another value was saved.
            SharedPreferencesUtils util = new SharedPreferencesUtils(this.mContext,"NoticePushType");
            String pushType = util.get("pushType","2");
            // Checks the same API level as the constructor, so mBuilder is non-null in this branch
            // and mCompatBuilder in the other.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(pendingIntent);
                if(pushType.equals("2")){
                    // Only tag 1 gets the custom small and big RemoteViews; other tags use the
                    // standard title and text.
                    if(tag == 1){
                        RemoteViews small = new RemoteViews(mContext.getPackageName(),smallLayout);
                        mBuilder.setCustomContentView(small);
                        RemoteViews big = new RemoteViews(mContext.getPackageName(),bigLayout);
                        mBuilder.setCustomBigContentView(big);
                    }
                }
                // On API 26 and later the channel must be registered before posting; registering
                // an id that already exists is allowed.
                nm.createNotificationChannel(mChannel);
                // Using id 0 for every tag means each new notice replaces whatever this class
                // posted before.
                nm.notify(0, mBuilder.build());
            } else {
                mCompatBuilder.setContentIntent(pendingIntent);
                if(pushType.equals("2")){
                    if(tag == 1){
                        RemoteViews small = new RemoteViews(mContext.getPackageName(),smallLayout);
                        mCompatBuilder.setCustomContentView(small);
                        RemoteViews big = new RemoteViews(mContext.getPackageName(),bigLayout);
                        mCompatBuilder.setCustomBigContentView(big);
                    }
                }
                nm.notify(0, mCompatBuilder.build());
            }
        }
    }
    /**
     * Ignores the tag and always returns the same two layouts.
     */
    private List<Integer> getLayoutByTag(){
        List<Integer> list = new ArrayList<>();
        list.add(R.layout.notification_small);
        list.add(R.layout.notification_big);
        return list;
    }
}
