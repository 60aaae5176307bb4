/*
 * Data-access contract for WorkManager work specs. It reads and deletes WorkSpec records by id,
 * name or time. It also changes their state, attempt counts, periods, stop reasons, outputs and
 * schedule times, and exposes progress data and eligibility queries for scheduling.
 */
package o

import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.WorkInfo

interface WorkDao {
    fun delete(id: String)

    fun setAllEligibleWorkSpecsToRunning(): Int

    fun stateOf(id: String): WorkInfo.State?

    fun setStopReason(id: String, stopReason: Int)

    fun getWorkCount(): Int

    fun resetScheduleRequestedAt(id: String): Int

    fun getScheduledWork(): List<WorkSpec>

    fun getWorkSpecIdsForName(name: String): List<String>

    fun getAllEligibleWorkSpecsForScheduling(): List<WorkSpec>

    fun getWorkSpecsSince(time: Long): List<WorkSpec>

    fun getWorkSpec(id: String): WorkSpec?

    fun setPeriodStartTime(id: String, periodStartTime: Long)

    fun insertWorkSpec(workSpec: WorkSpec)

    fun incrementWorkSpecRunAttemptCount(id: String): Int

    fun hasUnfinishedWork(): Boolean

    fun resetWorkSpecRunAttemptCount(id: String): Int

    fun getWorkStatusPojos(id: String): List<WorkSpec.IdAndState>

    /**
     * The new state comes before the id.
     */
    fun setState(state: WorkInfo.State, id: String): Int

    fun rescheduleIn(id: String, scheduleRequestedAt: Long): Int

    fun getUnscheduledWork(): List<WorkSpec>

    fun getEligibleWorkForScheduling(limit: Int): List<WorkSpec>

    /**
     * Progress is looked up by workSpecId, not by name.
     */
    fun getWorkProgressStateMap(workSpecId: String): List<Data>

    fun setPeriodCount(id: String, periodCount: Int)

    fun setOutput(id: String, output: Data)

    fun getAllUnfinishedWork(): List<WorkSpec>

    /**
     * Removes progress data only for the given work spec id.
     */
    fun deleteWorkProgress(workSpecId: String)

    fun updateWorkSpec(workSpec: WorkSpec)

    /**
     * Looks work up by name and returns WorkInfoPojo records, while getWorkSpecIdsForName returns
     * only ids.
     */
    fun getWorkInfoPojosForName(name: String): List<WorkSpec.WorkInfoPojo>
}
