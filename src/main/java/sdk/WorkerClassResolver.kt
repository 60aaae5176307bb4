package sdk

import androidx.work.ListenableWorker

/** Loads a worker class by its name, as WorkManager itself does. */
object WorkerClassResolver {
    @JvmStatic
    fun workerClassFor(className: String): Class<out ListenableWorker> =
        Class.forName(className).asSubclass(ListenableWorker::class.java)
}
