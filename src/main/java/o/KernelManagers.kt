package o

import android.content.Context

/** The kernel's device-state helpers: the network's state and the scheduler defaults. */
class KernelManagers(context: Context) {
    private val networkMonitor: NetworkMonitor = ConnectivityCheck(context)
    private val schedulerSettings = SchedulerSettings()

    fun networkMonitor(): NetworkMonitor = networkMonitor

    fun schedulerSettings(): SchedulerSettings = schedulerSettings
}
