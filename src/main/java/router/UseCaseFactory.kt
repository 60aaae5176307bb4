package router

import android.content.Context
import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.KeyExchangeResponse
import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.consent.ConsentResponse
import com.sylatix.compass.model.passcode.RegisterWithPassCodeResponse
import com.sylatix.compass.model.programspace.DataSchemaRequest
import com.sylatix.compass.model.programspace.DataSchemaResponse
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse
import com.sylatix.compass.model.userrole.RoleAssignmentRequest
import com.sylatix.compass.model.userrole.RoleAssignmentResponse
import o.DispatchProvider

/**
 * Runs the binder's synchronous calls (consent, passcode registration, role, SVA key, app
 * validation, key exchange, data schema), each with the route's context, the kernel's container
 * and dispatchers. The kernel's start installs the one in use ([getInstance]).
 */
interface UseCaseFactory {
    suspend fun saveBiometricConsent(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider, consent: Consent
    ): ConsentResponse

    suspend fun registerWithPasscode(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider, programGuid: String
    ): RegisterWithPassCodeResponse

    suspend fun assignRole(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: RoleAssignmentRequest
    ): RoleAssignmentResponse

    suspend fun svaDataIntegrityKey(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: SVADataIntegrityKeyRequest
    ): SVADataIntegrityKeyResponse

    suspend fun validateReliantApp(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        appId: String, instanceId: String, versionCode: String
    ): Int

    suspend fun exchangeKey(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: KeyExchangeRequest
    ): KeyExchangeResponse

    suspend fun dataSchema(
        context: Context, dependencyInjector: DependencyInjector, dispatchProvider: DispatchProvider,
        request: DataSchemaRequest
    ): DataSchemaResponse

    companion object {
        @Volatile
        private var instance: UseCaseFactory? = null

        @JvmStatic
        fun install(useCaseFactory: UseCaseFactory) {
            instance = useCaseFactory
        }

        @JvmStatic
        fun getInstance(): UseCaseFactory =
            instance ?: throw IllegalStateException("UseCaseFactory is not installed: the kernel has not started")
    }
}
