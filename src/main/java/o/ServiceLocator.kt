package o

import android.content.Context
import androidx.work.WorkManager
import sdk.DataScheduler
import sdk.WorkManagerScheduler

/**
 * Where the kernel's screens and services find what they use: its managers, its repositories and
 * the schedulers of one-time and periodic work. The kernel's start installs one ([mInstance]) with
 * its workspace ([mWorkspaceManager]).
 */
class ServiceLocator(context: Context, val repositories: KernelRepositories) {
    val managers = KernelManagers(context)
    val deviceInfoProvider by lazy { AndroidKeyStoreManager(context) }

    /** The activation form's collaborators, installed with the locator by the kernel's start. */
    lateinit var activation: ActivationRepositories
    internal val oneTimeWorkScheduler = lazy { WorkScheduler(context) }
    val periodicWorkScheduler: Lazy<DataScheduler> = lazy { WorkManagerScheduler(WorkManager.getInstance(context)) }

    /** The receivers' name for [repositories]. */
    val dependencies: KernelRepositories
        get() = repositories

    companion object {
        @JvmStatic
        lateinit var mInstance: ServiceLocator

        @JvmStatic
        lateinit var mWorkspaceManager: workspace.WorkspaceManager

        @JvmStatic
        fun getInstance(): ServiceLocator = mInstance
    }
}
