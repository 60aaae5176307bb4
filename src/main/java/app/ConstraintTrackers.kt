/*
 * Groups four WorkManager constraint trackers into one object: charging, battery-not-low, network
 * state and storage-not-low. The public constructor builds each tracker from the application
 * context and a single task executor that all four share. The private constructor takes trackers
 * that are already built.
 */
package app

import android.content.Context
import androidx.work.impl.constraints.NetworkState as NetworkStatus
import androidx.work.impl.constraints.trackers.BatteryChargingTracker as ChargingStateTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker as BatteryLevelTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker as StateTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import androidx.work.impl.constraints.trackers.StorageNotLowTracker as StorageLevelTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor as BackgroundTaskExecutor

class ConstraintTrackers private constructor(
    context: Context,
    taskExecutor: BackgroundTaskExecutor,
    val batteryChargingTracker: StateTracker<Boolean>,
    val batteryNotLowTracker: BatteryLevelTracker,
    val networkStateTracker: StateTracker<NetworkStatus>,
    val storageNotLowTracker: StateTracker<Boolean>
) {
    /**
     * Passes context.applicationContext so the trackers hold no reference to a shorter-lived
     * Activity or Service context.
     */
    constructor(context: Context, taskExecutor: BackgroundTaskExecutor) : this(
        context = context,
        taskExecutor = taskExecutor,
        batteryChargingTracker = ChargingStateTracker(
            context.applicationContext,
            taskExecutor
        ),
        batteryNotLowTracker = BatteryLevelTracker(
            context.applicationContext,
            taskExecutor
        ),
        networkStateTracker = NetworkStateTracker(
            context.applicationContext,
            taskExecutor
        ),
        storageNotLowTracker = StorageLevelTracker(
            context.applicationContext,
            taskExecutor
        )
    )
}
