package o

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * A worker factory that asks each factory of [items] in turn and takes the first worker one of
 * them creates; when none does, WorkManager falls back to its default (reflective) creation.
 */
class NetworkItem : WorkerFactory() {
    val items: MutableList<WorkerFactory> = mutableListOf()

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        for (factory in items) {
            val worker = factory.createWorker(appContext, workerClassName, workerParameters)
            if (worker != null) return worker
        }
        return null
    }
}
