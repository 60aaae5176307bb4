package core

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import o.DispatchProvider
import o.ServiceLocator

/**
 * What the kernel's blocking calls (role assignment, SVA data-integrity key ...) run with: its
 * dispatchers, its use cases and their collaborators ([dependencies]: the kernel's locator) and
 * what their errors are worded with ([errorConfig]: the route's context).
 */
interface ApiService {
    fun dispatchers(): DispatchProvider

    fun dependencies(): ServiceLocator

    fun errorConfig(): Context
}

/** The dispatcher the blocking calls run their work on: the IO pool. */
fun DispatchProvider.background(): CoroutineDispatcher = io
