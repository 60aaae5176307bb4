/*
 * Each call creates a new scheduler on its own single-thread executor, so tasks run one at a time.
 */
package com.sylatix.debug_sdk

import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

val SingleThreadExecutorProvider = { Schedulers.from(Executors.newSingleThreadExecutor()) }
