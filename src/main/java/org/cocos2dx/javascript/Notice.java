/*
 * Schedules and cancels one-shot local notifications keyed by a numeric tag that arrives as a
 * string. setNotice is the entry point: it asks for notification permission, cancels any pending
 * job or alarm with that tag, then schedules a new one. On Android O and later the tag becomes a
 * JobScheduler job id that runs AlarmService. On older releases it becomes an AlarmManager
 * broadcast to NoticeReceiver that carries the tag. init must run first, because setNotice and
 * closeNotic read the shared ctxt.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class Notice {

    private static SDKWrapper TLFSDKHelper = null;

    public static final long NOTICE_DELAY = 24 * 60 * 60 * 1000;
    public static final int NOTIFICATION_REQUEST_CODE = 100;

    /**
     * Shared by setNotice, closeNotic and the permission request, and null until init runs. It
     * must be an Activity, because requestNotificationPermissions casts it.
     */
    public static Context ctxt;

    public static void init(final Context ctxt) {
        Notice.ctxt = ctxt;
    }

    /**
     * time is a delay in seconds and tag is an integer id, both as decimal strings; a non-numeric
     * value throws NumberFormatException from parseInt. Because the tag is cleared first, calling
     * again with the same tag replaces the pending notice instead of adding a second one.
     */
    public static void setNotice(String time,String tag) {
        requestNotificationPermissions();

        clear(ctxt, Integer.parseInt(tag));
        openNotice(ctxt, time, tag);
    }

    public static void requestNotificationPermissions() {
        Activity c = (Activity) Notice.ctxt;
        // POST_NOTIFICATIONS exists only from API 33, and below that notifications need no runtime
        // grant. The request is asynchronous, so scheduling goes ahead whether or not the user
        // grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (c != null) {
                if (ActivityCompat.checkSelfPermission(c, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
                }
            }
        }
    }

    public static void resetNotic(final Context c, String time, String tag){
        Notice.openNotice(c,time,tag);
    }

    public static void closeNotic(String tag){
        Notice.clear(Notice.ctxt,Integer.parseInt(tag));
    }

    /**
     * Example: time "60" and tag "1" give a delay of 60000 ms and job id 1.
     */
    public static void openNotice(final Context c, String time, String tag) {
        if (c == null) {
            return;
        }
        int delay = Integer.parseInt(time) * 1000;
        int jobId = Integer.parseInt(tag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) c.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            // Cancelling first keeps at most one pending job per id, even when this method is
            // reached directly through resetNotic.
            jobScheduler.cancel(jobId);
            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(c.getPackageName(), AlarmService.class.getName()));
            builder.setMinimumLatency(delay);
            // Setting latency and deadline to the same value makes the job due at the delay, not
            // merely some time after it.
            builder.setOverrideDeadline(delay);
            jobScheduler.schedule(builder.build());
        } else {
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }

            Intent intent = new Intent(c, NoticeReceiver.class);
            intent.putExtra("tag",jobId);
            // Using jobId as the request code gives each tag its own PendingIntent, which clear
            // can later rebuild and match.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(c, jobId, intent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
        }
    }

    /**
     * Must mirror openNotice. On O and later it cancels the job id. Before that it rebuilds the
     * same component and request code, so that AlarmManager finds the matching PendingIntent;
     * extras are not part of PendingIntent matching.
     */
    private static void clear(final Context c, int jobId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) c.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if(jobScheduler != null) jobScheduler.cancel(jobId);
        }
        else{
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            if(alarmManager == null) return;
            Intent intent = new Intent(c, NoticeReceiver.class);
            intent.putExtra("tag",jobId);
            PendingIntent pi = PendingIntent.getBroadcast(c,jobId,intent,PendingIntent.FLAG_IMMUTABLE);
            if(pi != null) alarmManager.cancel(pi);
        }
    }
}
