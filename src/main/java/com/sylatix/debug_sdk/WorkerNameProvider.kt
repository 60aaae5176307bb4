/*
 * Returns the simple name of the worker's runtime class, not of BaseWorker.
 */
package com.sylatix.debug_sdk

import com.sylatix.debug_sdk.data.worker.BaseWorker

internal class WorkerNameProvider(
        private val worker: BaseWorker) : Function0<String> {
  override fun invoke(): String = worker::class.java.simpleName
}
