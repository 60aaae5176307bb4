package o

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.schedulers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.kernel.core.impl.KernelServiceHandler
import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import common.EnvironmentInfo
import common.EnvironmentInfoRepository
import common.KernelIntentFactory
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import router.CardIntentFactory
import router.DependencyInjector
import router.RouteManager
import router.UseCaseFactory
import java.lang.reflect.Proxy

/**
 * Test helper (K13): a kernel job as WorkManager runs it. Each [run] builds a work-runtime WorkManager as work-testing's
 * TestWorkManagerImpl does (in-memory database, no scheduler that starts jobs by itself) with the given worker factory,
 * lets the kernel's own scheduling call put its jobs on it, then starts the named job as work-testing's TestDriver starts
 * a job whose constraints and delays are met, and answers the worker's result as WorkManager recorded it (WorkerWrapper's
 * "Worker result" line: for a periodic job WorkManager keeps no other record of success or failure).
 */
object ScheduledJobs {
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** The kernel's worker factory, each dependency it asks for being the one of [parts] of its type. */
    @JvmStatic
    fun kernelFactory(vararg parts: Any): WorkerFactory = NetworkAdapter(Proxy.newProxyInstance(
        ScheduledJobs::class.java.classLoader, arrayOf(WorkerDependencies::class.java)) { _, method, _ ->
        parts.firstOrNull { method.returnType.isInstance(it) } ?: throw AssertionError(method.name)
    } as WorkerDependencies)

    /** The kernel service's binder, created as KernelBindingService creates it, schedules the kernel's periodic jobs. */
    @JvmStatic
    fun byTheServiceBinder(workManager: WorkManager) {
        val scheduler = sdk.WorkManagerScheduler(workManager)
        val sources = object : DataSourceProvider {
            override fun localDataSource() = throw AssertionError("localDataSource")
        }
        val noCalls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UseCaseFactory::class.java)) { _, method, _ ->
            throw AssertionError(method.name)
        } as UseCaseFactory
        KernelServiceHandler(RouteManager(context, object : DependencyInjector { override val workScheduler = scheduler },
            CardIntentFactory(KernelServiceVersion.V1, sources), BiometricRouter(KernelServiceVersion.V1, sources),
            KernelIntentFactory(KernelServiceVersion.V1), noCalls, DispatchProvider),
            object : EnvironmentInfoRepository {
                override fun getEnvironmentInfo() = EnvironmentInfo(BuildEnvironment.PROD, SAMMode.MOCK)
            })
    }

    /**
     * Schedules with [schedule] (by default the service binder) on a new WorkManager building workers with [factory], then
     * runs the unique work [name], as its run after [retries] retries when given (WorkManager's own count of them),
     * waiting up to [within] ms for it to end.
     */
    @JvmStatic
    @JvmOverloads
    fun run(name: String, factory: WorkerFactory, retries: Int = 0, within: Long = 30_000,
            schedule: (WorkManager) -> Unit = ::byTheServiceBinder): ListenableWorker.Result {
        val configuration = Configuration.Builder().setWorkerFactory(factory).setMinimumLoggingLevel(Log.INFO).build()
        val executor = WorkManagerTaskExecutor(configuration.taskExecutor)
        val workManager = WorkManagerImpl(context, configuration, executor,
            workDatabase = WorkDatabase.create(context, executor.serialTaskExecutor, configuration.clock, true),
            schedulersCreator = schedulers())
        WorkManagerImpl.setDelegate(workManager)
        try {
            schedule(workManager)
            val job = workManager.getWorkInfosForUniqueWork(name).get().single()
            val id = job.id.toString()
            val specs = workManager.workDatabase.workSpecDao()
            repeat(retries) { specs.incrementWorkSpecRunAttemptCount(id) }
            // its initial, period or back-off delay taken as passed, as the driver's setInitialDelayMet/setPeriodDelayMet do
            specs.setLastEnqueueTime(id, 0)
            val before = ShadowLog.getLogsForTag("WM-WorkerWrapper").size
            WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
                .startWork(StartStopToken(WorkGenerationalId(id, job.generation)), WorkerParameters.RuntimeExtras())
            val deadline = System.currentTimeMillis() + within
            while (System.currentTimeMillis() < deadline) {
                val result = ShadowLog.getLogsForTag("WM-WorkerWrapper").drop(before).map { it.msg }
                    .firstOrNull { it.startsWith("Worker result ") && "id=$id" in it }
                if (result != null && workManager.getWorkInfoById(job.id).get()!!.state != WorkInfo.State.RUNNING) {
                    return when (result.split(" ")[2]) {
                        "SUCCESS" -> ListenableWorker.Result.success()
                        "RETRY" -> ListenableWorker.Result.retry()
                        else -> ListenableWorker.Result.failure()
                    }
                }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            throw AssertionError("$name did not end")
        } finally {
            workManager.close()
            WorkManagerImpl.setDelegate(null)
        }
    }
}
