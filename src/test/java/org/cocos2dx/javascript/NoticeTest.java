/*
 * Robolectric tests that drive Notice's scheduling through the platform JobScheduler and then run
 * AlarmService's job to see the notification it posts. start() builds a fresh AppActivity before
 * each test and keeps its JobScheduler and NotificationManager, whose shadows the tests read.
 * runJob calls onStartJob directly, so a test can check a notice without waiting for the
 * scheduler. A run also checks whether the job was scheduled again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Set anew by start() before each test; Robolectric resets the scheduler and notification
     * shadows between tests, so each test begins with no pending jobs and no notifications.
     */
    private AppActivity activity;
    private JobScheduler jobScheduler;
    private NotificationManager notificationManager;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        jobScheduler = activity.getSystemService(JobScheduler.class);
        notificationManager = activity.getSystemService(NotificationManager.class);
    }

    @Test
    public void setNoticeKeepsOneJobPerTagAndCloseCancelsIt() {
        // The second argument, the tag, becomes the job id, so the second call schedules id 1
        // again and replaces the first job instead of adding one. The first argument is in
        // seconds: "60" is traced below as 60000 ms for both the earliest start and the deadline.
        Notice.setNotice("60", "1");
        Notice.setNotice("60", "1");

        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(1, jobs.get(0).getId());
        assertEquals(AlarmService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(60000, jobs.get(0).getMinLatencyMillis());
        assertEquals(60000, jobs.get(0).getMaxExecutionDelayMillis());
        // Only the activity's last permission request is checked, so this holds whichever step
        // made it, as long as no other request follows it.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Cancelling goes by the same tag string, "1", which maps to job id 1.
        Notice.closeNotic("1");
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void nonNumericTagSchedulesNothing() {
        // "daily" is not an integer, so parsing the tag throws and the exception reaches the
        // caller before anything is scheduled.
        assertThrows(NumberFormatException.class, () -> Notice.setNotice("60", "daily"));
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void tagOneShowsTheCustomNoticeAndComesBackADayLater() {
        Notification notification = runJob(1);

        // Tag 1 gets the app name as its title and notification_small_title as its text, besides
        // the custom small and big layouts checked below.
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.notification_small_title), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.layout.notification_small, notification.contentView.getLayoutId());
        assertEquals(R.layout.notification_big, notification.bigContentView.getLayoutId());
        // The channel id is the tag as text, and tag 1's channel has default importance.
        assertEquals("1", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notificationManager.getNotificationChannel("1").getImportance());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // -1 is returned when the extra is absent, so this fails unless the tap intent carries the
        // tag as an int.
        assertEquals(1, tap.getIntExtra("tag", -1));

        JobInfo again = jobScheduler.getPendingJob(1);
        assertNotNull(again);
        // Running the tag 1 job schedules the same id again, with Notice.NOTICE_DELAY as its
        // earliest start.
        assertEquals(Notice.NOTICE_DELAY, again.getMinLatencyMillis());
    }

    @Test
    public void otherTagsAndPushTypesGetThePlainNotice() {
        Notification quiet = runJob(0);
        // Tag 0 uses channel "0" at low importance, has no custom view and is not scheduled again.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notificationManager.getNotificationChannel("0").getImportance());
        assertNull(quiet.contentView);
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());

        // commit() writes synchronously, so the service already sees pushType "1" when the next
        // job runs; with it set, tag 1 also gets the plain notice.
        activity.getSharedPreferences("NoticePushType", Context.MODE_PRIVATE).edit().putString("pushType", "1").commit();
        assertNull(runJob(1).contentView);
    }

    private Notification runJob(int jobId) {
        // setupService creates the service and runs its onCreate before onStartJob is called.
        AlarmService service = Robolectric.setupService(AlarmService.class);
        // Only the job id carries meaning here; both bundles are empty, so anything the service
        // reads from job extras comes back empty.
        JobParameters parameters = new JobParameters(null, null, jobId, new PersistableBundle(), new Bundle(), null, 0,
                false, false, false, null, null, null);
        service.onStartJob(parameters);
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        // Exactly one notification must be active; after runJob(0) and then runJob(1) in one test,
        // this holds only if the second post replaces or removes the first.
        assertEquals(1, posted.size());
        return posted.get(0);
    }
}
