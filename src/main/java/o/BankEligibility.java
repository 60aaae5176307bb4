/*
 * A Runnable that reports a JobScheduler job as done, keeping the service and the job's parameters
 * for that call. Passing false to jobFinished tells the system not to reschedule the job itself.
 */
package o;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class BankEligibility implements Runnable {
    private final JobInfoSchedulerService jobService;
    private final JobParameters params;

    @Override // java.lang.Runnable
    public final void run() {
        this.jobService.jobFinished(this.params, false);
    }

    public BankEligibility(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.jobService = jobInfoSchedulerService;
        this.params = jobParameters;
    }
}
