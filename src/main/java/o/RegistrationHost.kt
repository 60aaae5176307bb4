package o

import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What the binder's blocking tasks (key exchange ...) run with: a check made on the caller's
 * context before they move to the background dispatcher, and the use cases they take ([delegate]).
 */
interface RegistrationHost {
    fun check()

    fun delegate(): RegistrationDelegate

    /** What the tasks word their errors with. */
    fun context(): Context
}

/** The kernel's host: the data module of the locator its start installed. */
object KernelRegistrationHost : RegistrationHost {
    /** Fails when the kernel's start has not installed its locator (the tasks' data). */
    override fun check() {
        kotlin.check(ServiceLocator.isInstalled()) { "the kernel has not started: no service locator" }
    }

    override fun delegate(): RegistrationDelegate = RegistrationDelegate(ServiceLocator.mInstance.dataModule)

    override fun context(): Context = ServiceLocator.mInstance.appContext
}

/** The use cases of the registration tasks and what they take, over the kernel's data module. */
class RegistrationDelegate(private val dataModule: OfflineCinAndBatch) {
    val exchangeKeyUseCase: Lazy<ExchangeKeyUseCase> = lazy {
        ExchangeKeyUseCase(
            dataModule.getAppInstanceSource(), dataModule.isdCert(), ClientKeyDataSource(dataModule.getAppInstanceSource())
        )
    }

    /*
     * What the pass-code registration (RegistrationUseCase) takes, in its task's names: the KPI
     * reports, the device checks and the program configurations (ProgramConfigurationRepositoryImpl).
     */
    val deviceDataSource: ReportingLogsRepository
        get() = ServiceLocator.mInstance.factory()

    fun linkingDataSource(): DeviceStateValidator = ServiceLocator.mInstance.apiClient()

    val apiHandler: ProgramConfigurationRepository
        get() = AppComponent.instance.programConfigurationRepository

    /** The stored program configurations, as the consent task takes them. */
    val sessionProvider = ProgramConfigurations(dataModule)

    class ProgramConfigurations(private val dataModule: OfflineCinAndBatch) {
        fun current(): ProgramConfigurationsDataSource = dataModule.getProgramConfigurationsSource()
    }
}

/**
 * What the key exchange reads and writes: the reliant app instances, the kernel's key pairs (the
 * key store's, by alias), the reliant apps' public keys and their encoding.
 */
class ExchangeKeyUseCase(
    val appInstanceDataSource: AppInstanceDetailRepository,
    val requestIdTokenKeysDataSource: CryptoOperations,
    val clientDataSource: ClientKeyDataSource,
) {
    val encodecClientPublicKey = CompassEncodedKeySpec
}

/**
 * A reliant app's public key where the program-space use cases read it (the encoded key of its
 * instance row, found by its reliant app GUID).
 */
class ClientKeyDataSource(private val instances: AppInstanceDetailRepository) {
    fun save(encodedKey: String, reliantAppGuid: String) {
        instances.getByKeyId(reliantAppGuid)?.let { instances.dao.updateEntity(it.copy(value = encodedKey)) }
    }
}

/** The key exchange's request checks, under the names its task gives them: the kernel's other requests' checks. */
typealias KeyExchangeValidator = RequestValidator

/** The reliant app GUID must be present (200). */
typealias AppGuidRule = common.ReliantAppGuidValidator

/** The reliant app instance id must be present (200). */
typealias AppInstanceIdRule = core.ReliantAppInstanceIdValidator

/** The instance's stored reliant app GUID must be the request's (200). */
typealias AppGuidMatchRule = app.IdentifierMatchValidator

/** The reliant app instance must be registered with the kernel (200, as the SVA key request's check). */
class AppInstanceRegisteredRule(private val instance: AppInstanceDetailEntity?) : Validator {
    override fun validate(): ValidationResult =
        if (instance == null) ValidationResult(200, "Reliant app instance is not registered") else ValidationResult()
}

/** The tasks' dispatchers: the kernel's. */
typealias AppDispatchers = DispatchProvider

/** The dispatcher the tasks run their work on: the IO pool. */
fun DispatchProvider.background(): CoroutineDispatcher = io
