/*
 * Queues background sync jobs: each method logs, builds a ScheduledTask from one ScheduleAction
 * and hands it to the injected SyncDataScheduleManager.
 */
package o

import com.sylatix.compass.domain.scheduler.ScheduleAction

class WorkerInitializer(
    val kernelConfiguration: KernelConfiguration,
    val syncDataScheduleManager: SyncDataScheduleManager
) {

    fun scheduleDataSchemaSync() {
        Logger.log(TAG, "scheduling data schema sync ")
        // The action's own enum name is passed as the task's second argument.
        syncDataScheduleManager.schedule(ScheduledTask.create(ScheduleAction.DOWNLOAD_DATA_SCHEMA_SYNC, ScheduleAction.DOWNLOAD_DATA_SCHEMA_SYNC.name))
    }

    fun scheduleOnlineRegistrationPacketStatusSync() {
        Logger.log(TAG, "Online Registration Packet Status sync ")
        // Same pattern as the data schema sync.
        syncDataScheduleManager.schedule(ScheduledTask.create(ScheduleAction.ONLINE_REGISTRATION_PACKET_STATUS_SYNC, ScheduleAction.ONLINE_REGISTRATION_PACKET_STATUS_SYNC.name))
    }

    companion object {
        private const val TAG = "WorkerInitializer"
    }
}
