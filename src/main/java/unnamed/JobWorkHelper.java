/*
 * Thin static wrappers over Android platform calls: enqueueing a JobWorkItem on a JobScheduler,
 * wrapping an Intent as a JobWorkItem, and starting a foreground service. Each wrapper passes its
 * arguments straight through.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

public abstract class JobWorkHelper {

  public static void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem workItem) {
    jobScheduler.enqueue(jobInfo, workItem);
  }

  public static JobWorkItem createWorkItem(Intent workIntent) {
    return new JobWorkItem(workIntent);
  }

  public static void startForegroundCompat(Context context, Intent intent) {
    // startForegroundService needs API 26 or higher.
    context.startForegroundService(intent);
  }
}
