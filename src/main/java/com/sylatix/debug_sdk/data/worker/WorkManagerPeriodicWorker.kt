/*
 * Periodic WorkManager worker: it runs BaseWorker's job and logs each construction.
 */
package com.sylatix.debug_sdk.data.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.sylatix.debug_sdk.util.logMessage

internal class WorkManagerPeriodicWorker(context: Context, params: WorkerParameters) :
    BaseWorker(context, params) {

    init {
        logMessage("$workerTag instance created ${++instanceCount} time")
    }

    private companion object {
        /**
         * This counter is separate from the one-time worker's because it lives in its own
         * companion.
         */
        var instanceCount = 0
    }
}
