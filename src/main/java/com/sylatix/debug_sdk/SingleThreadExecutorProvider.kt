package com.sylatix.debug_sdk

import o.containsKey
import java.util.concurrent.Executors

/**
 * Each call creates a new single-thread executor, so calls never share a thread.
 */
val SingleThreadExecutorProvider = { containsKey.HWType(Executors.newSingleThreadExecutor()) }
