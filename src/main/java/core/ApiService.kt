package core

import android.content.Context
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import o.DispatchProvider
import o.ReliantAppValidator
import o.ServiceLocator

/**
 * What the kernel's blocking calls (role assignment, SVA data-integrity key ...) run with: its
 * dispatchers, its use cases and their collaborators ([dependencies]: the kernel's locator) and
 * what their errors are worded with ([errorConfig]: the route's context), and the reliant-app
 * check ([appVerifierProvider]).
 */
interface ApiService {
    fun dispatchers(): DispatchProvider

    fun dependencies(): ServiceLocator

    fun errorConfig(): Context

    /** The reliant-app check (package, signature, instance, version), for [FetchStatusCode]. */
    fun appVerifierProvider(): Provider<ReliantAppValidator>
}

/** The reliant-app check's result for a caller: 0 when it may use the kernel, else the refusal's code. */
fun ReliantAppValidator.verify(appId: String, instanceId: String, versionCode: String): ValidationResult =
    validate(appId, instanceId, versionCode)

/** The dispatcher the blocking calls run their work on: the IO pool. */
fun DispatchProvider.background(): CoroutineDispatcher = io
