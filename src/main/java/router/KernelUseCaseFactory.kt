package router

import android.content.Context
import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.programspace.DataSchemaRequest
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.userrole.RoleAssignmentRequest
import core.ApiService
import core.AssignRole
import core.FetchStatusCode
import core.ReadIntegrityKey
import javax.inject.Provider
import o.BiometricConsentLauncher
import o.DispatchProvider
import o.KernelRegistrationHost
import o.KeyExchangeLauncher
import o.RegisterPassCodeLauncher
import o.ReliantAppValidator
import o.ServiceLocator

/**
 * The binder's synchronous calls as the kernel's start installs them. The biometric consent, the
 * key exchange and the pass code registration run their tasks with the kernel's host; the
 * reliant-app check (against the kernel's stored configuration, [validator]), the role assignment
 * and the SVA data-integrity key run their core tasks with the kernel's locator. The data schema's
 * task is still left out of the build, and that call fails naming it.
 */
class KernelUseCaseFactory(private val validator: Lazy<ReliantAppValidator>) : UseCaseFactory {

    /** The code of the reliant app's check (0 when it may use the kernel), as its error code. */
    override suspend fun validateReliantApp(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        appId: String, instanceId: String, versionCode: String
    ): Int = FetchStatusCode(KernelApi(context, dispatchProvider), appId, instanceId, versionCode).fetch()

    override suspend fun saveBiometricConsent(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider, consent: Consent
    ) = BiometricConsentLauncher(KernelRegistrationHost, consent).launch()

    override suspend fun registerWithPasscode(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider, programGuid: String
    ) = RegisterPassCodeLauncher(KernelRegistrationHost, programGuid).launch()

    override suspend fun assignRole(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: RoleAssignmentRequest
    ) = AssignRole(KernelApi(context, dispatchProvider), request).assign()

    override suspend fun svaDataIntegrityKey(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: SVADataIntegrityKeyRequest
    ) = ReadIntegrityKey(KernelApi(context, dispatchProvider), request).read()

    override suspend fun exchangeKey(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: KeyExchangeRequest
    ) = KeyExchangeLauncher(KernelRegistrationHost, request).launch()

    override suspend fun dataSchema(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: DataSchemaRequest
    ) = core.FetchSchema(KernelApi(context, dispatchProvider), request).fetch()

    private fun leftOut(task: String): Nothing =
        throw UnsupportedOperationException("this call's task ($task) is left out of the build")

    /** The route's dispatchers and context with the kernel's locator and [validator], as the core tasks take them. */
    private inner class KernelApi(private val context: Context, private val dispatchProvider: DispatchProvider) : ApiService {
        override fun dispatchers() = dispatchProvider

        override fun dependencies(): ServiceLocator = ServiceLocator.mInstance

        override fun errorConfig() = context

        override fun appVerifierProvider() = Provider { validator.value }
    }
}
