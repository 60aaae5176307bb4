/*
 * Each invoke builds a new single-thread ExecutorService, so a caller that invokes twice gets two
 * executors, and each one needs its own shutdown.
 */
package com.sylatix.face_recognition_sdk

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda

object SingleThreadExecutorProvider : Lambda<ExecutorService>(0), () -> ExecutorService {
    override fun invoke(): ExecutorService {
        val executorService = Executors.newSingleThreadExecutor()

        return executorService
    }
}
