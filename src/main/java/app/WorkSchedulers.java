/*
 * Static helpers that register an execution listener, create a job-service scheduler, and hand
 * pending work to a list of schedulers. schedule reads work in one transaction and marks it
 * scheduled with the configured clock. It then gives schedulers with limited slots the capped
 * eligible list plus content-URI work, and gives the others the full eligible list.
 * cancelAndReschedule runs cancellation and rescheduling on the given executor.
 */
package app;

import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkSchedulers {
    static {
        WorkLogger.tagWithPrefix("Schedulers");
    }

    public static void addExecutionListener(List<OverwritingInputMerger> list, JobProcessor processor, Executor executor, androidx.work.impl.WorkDatabase workDatabase, WorkConfiguration configuration) {
        WorkDatabase_Impl listener = new WorkDatabase_Impl(executor, list, configuration, workDatabase);
        // Holds processor.lock while adding to the processor's shared listener list.
        synchronized (processor.lock) {
            processor.executionListeners.add(listener);
        }
    }

    // Cancels the finished work on every scheduler, then schedules pending work again.
    static void cancelAndReschedule(Executor executor, List list, WorkConfiguration configuration, androidx.work.impl.WorkDatabase workDatabase, NativeLoaderDelegate delegate) {
        executor.execute(() -> {
            // The raw list is cast unchecked, so any element that is not an OverwritingInputMerger
            // throws ClassCastException on the executor thread.
            for (OverwritingInputMerger scheduler : (List<OverwritingInputMerger>) list) {
                // Every scheduler cancels the same work id from delegate before any rescheduling
                // starts.
                scheduler.cancel(delegate.workId);
            }
            schedule(configuration, workDatabase, list);
        });
    }

    public static void schedule(WorkConfiguration configuration, androidx.work.impl.WorkDatabase workDatabase, List<OverwritingInputMerger> list) {
        // A null or empty scheduler list makes this a no-op that never touches the database.
        if (!(list == null || list.size() == 0)) {
            WorkSpecStore workSpecDao = workDatabase.IconCompatParcelizer();
            // Reads and marks share one transaction; endTransaction in finally commits only if
            // setTransactionSuccessful was reached, otherwise the marks roll back.
            workDatabase.beginTransaction();
            List<WorkEntry> eligibleWork;
            List<WorkEntry> allEligibleWork;
            try {
                List<WorkEntry> contentUriWork = workSpecDao.getContentUriWork();
                markAllScheduled(workSpecDao, configuration.clock, contentUriWork);
                // maxSchedulerLimit caps how many eligible items are fetched; content-URI items
                // are appended only after this list is marked, so none are marked twice.
                eligibleWork = workSpecDao.getEligibleWork(configuration.maxSchedulerLimit);
                markAllScheduled(workSpecDao, configuration.clock, eligibleWork);
                eligibleWork.addAll(contentUriWork);
                // This full list is fetched but not marked as scheduled.
                allEligibleWork = workSpecDao.getAllEligibleWork();
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
            if (eligibleWork.size() > 0) {
                // Each array is built once and shared by all matching schedulers.
                WorkEntry[] eligibleArray = (WorkEntry[]) eligibleWork.toArray(new WorkEntry[eligibleWork.size()]);
                for (OverwritingInputMerger scheduler : list) {
                    // Only schedulers that report limited slots get the capped list, and the loop
                    // below gives the rest all eligible work.
                    if (scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(eligibleArray);
                    }
                }
            }
            if (allEligibleWork.size() > 0) {
                WorkEntry[] allEligibleArray = (WorkEntry[]) allEligibleWork.toArray(new WorkEntry[allEligibleWork.size()]);
                for (OverwritingInputMerger scheduler : list) {
                    if (!scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(allEligibleArray);
                    }
                }
            }
        }
    }

    // Enables the job service component and returns a scheduler backed by it.
    static OverwritingInputMerger createScheduler(Context context, androidx.work.impl.WorkDatabase workDatabase, WorkConfiguration configuration) {
        JobServiceScheduler scheduler = new JobServiceScheduler(context, workDatabase, configuration);
        // Enables SystemJobService in the package so the platform can start it for the jobs this
        // scheduler posts.
        PackageComponents.setComponentEnabled(context, SystemJobService.class, true);
        WorkLogger.get();
        return scheduler;
    }

    private static void markAllScheduled(WorkSpecStore workSpecDao, TimeSource clock, List<WorkEntry> list) {
        // An empty list skips reading the clock, and otherwise every entry gets the same
        // timestamp.
        if (list.size() > 0) {
            long now = clock.currentTimeMillis();
            for (WorkEntry workEntry : list) {
                workSpecDao.markScheduled(workEntry.id, now);
            }
        }
    }
}
