/*
 * The job that Notice schedules on Android O and later. The job id is the notice's tag, and the
 * notice is shown through NoticeReceiver's own path, so tag 1 is rescheduled a day ahead there.
 */
package org.cocos2dx.javascript;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class AlarmService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new NoticeReceiver().onReceive(this, new Intent(this, NoticeReceiver.class).putExtra("tag", params.getJobId()));
        // The notice is posted before returning, so no work is left running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
