package o

import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest

/** The card in the field and the kernel's data that a batch's operations run on (the card screen's). */
class BatchCardScope(
    val cardRepository: CardRepository,
    val dataSourceProvider: DataSourceProvider,
    val userProfileRepository: UserProfileRepository,
    val reportingLogsRepository: ReportingLogsRepository
) {
    fun readAllAppData() = ReadAllAppDataUseCase(cardRepository, AppComponent.instance.programConfigurationRepository, dataSourceProvider, reportingLogsRepository)

    fun readIndexedAppData() = ReadIndexedAppDataUseCase(cardRepository, AppComponent.instance.programConfigurationRepository, dataSourceProvider, reportingLogsRepository)

    /** The card-account checks, on the kernel's card rows, sessions and CP accounts. */
    fun commonCardValidation(): CommonCardValidation = dataSourceProvider.dataModule().cardProfileResolver()

    fun cpCardManager() = app.CpCardManager(app.CpCardManager.CardRows(dataSourceProvider.dataModule().getCpCardSource()))
}

/** The reliant app a batch runs for: its instance ([appId]) and its GUID. */
data class AccountSource(val appId: String?, val reliantAppGuid: String)

/**
 * One batch on the card screen: the card and data it runs on ([fragment]), the reliant app, and the card operations
 * each batch operation runs through.
 */
class BatchContext(
    val fragment: BatchCardScope,
    val accountSource: AccountSource,
    val showCachedCredentials: Boolean = false
) {
    private val useCases = BatchCallbacks(fragment)

    /** The batch's checks and KPI record: one use case of each request shape for the whole batch. */
    fun callbacks(): BatchCallbacks = useCases

    fun passcodeService() = PasscodeService(fragment)

    fun verifyPasscodeUseCase() = VerifyPasscodeService(fragment)

    fun appDataBlobReader() = AppDataBlobReader(fragment)

    fun chunkReader() = ChunkReader(fragment)

    fun basicRegistrationService() = DifferentProgramRegistration(fragment)

    fun appDataService() = AppDataBlockWriter(fragment)

    fun appDataRecordApi() = AppDataRecordWriter(fragment)

    fun cardProfileMapper() = CardProfileUpdate(fragment)

    fun programSpaceService() = ProgramSpaceWriter(fragment)

    fun programSpaceReader() = ProgramSpaceReader(fragment)

    fun svaOperationService() = SvaOperationService(fragment)
}

/** The use cases that check a batch before it runs and keep its KPI record after. */
class BatchCallbacks(scope: BatchCardScope) {
    val batch = app.BatchCardOperationUseCase(scope.cardRepository, scope.commonCardValidation(), scope.userProfileRepository,
        scope.dataSourceProvider, scope.reportingLogsRepository)

    internal val batchV1 = BatchCardOperationUseCaseV1(scope.cardRepository, scope.commonCardValidation(), scope.userProfileRepository,
        scope.dataSourceProvider, scope.reportingLogsRepository)
}

/** A card use case's answer as a batch operation's. */
fun <T> ApiResult<T>.toResult(): Result<T> = when (this) {
    is ApiResult.Success -> Result.Success(data)
    is ApiResult.Failure -> Result.Failure(error as? ValidationResult ?: ValidationResult(error.code, error.message))
}

/** The card's profile read again (after an operation changed it). */
private suspend fun BatchCardScope.readCardProfile(): Pair<ValidationResult, CardProfile?> = when (val read = cardRepository.readProfile()) {
    is ApiResult.Success -> Pair(ValidationResult(), read.data)
    is ApiResult.Failure -> Pair(read.error as? ValidationResult ?: ValidationResult(read.error.code, read.error.message), null)
}

/** A legacy batch's checks (the card's profile for all its operations), its KPI record and the profile read again. */
class BatchExecutor(
    private val scope: BatchCardScope,
    private val callbacks: BatchCallbacks,
    private val appId: String?,
    private val reliantAppGuid: String,
    private val showCachedCredentials: Boolean
) {
    suspend fun readCardProfile(request: BatchOperationRequest): Result<Any> = callbacks.batch.execute(request)

    fun report(result: Result<*>, request: BatchOperationRequest, isSuccess: Boolean) =
        callbacks.batch.handleResult(result, request, isSuccess)

    suspend fun refreshCardProfile(): Pair<ValidationResult, CardProfile?> = scope.readCardProfile()
}

/** A V1 batch's checks, KPI record and profile read again. */
class BatchExecutorV1(
    private val scope: BatchCardScope,
    private val callbacks: BatchCallbacks,
    private val appId: String?,
    private val reliantAppGuid: String,
    private val showCachedCredentials: Boolean
) {
    suspend fun readCardProfile(request: BatchOperationRequestV1): Result<Any> = callbacks.batchV1.execute(request)

    fun report(result: Result<*>, request: BatchOperationRequestV1, isSuccess: Boolean) =
        callbacks.batchV1.handleResult(result, request, isSuccess)

    suspend fun refreshCardProfile(): Pair<ValidationResult, CardProfile?> = scope.readCardProfile()
}

/** WritePasscode in a batch ([WritePasscodeToCardUseCase]). */
class PasscodeService(private val scope: BatchCardScope) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection): Result<Unit> = with(scope) {
        WritePasscodeToCardUseCase(cardRepository, cpCardManager(), userProfileRepository, dataSourceProvider, reportingLogsRepository)
            .execute(request, accounts).toResult()
    }
}

/** VerifyPasscode in a batch ([CardVerifyPasscodeUseCase]). */
class VerifyPasscodeService(private val scope: BatchCardScope) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection) = with(scope) {
        CardVerifyPasscodeUseCase(cardRepository, userProfileRepository, dataSourceProvider, reportingLogsRepository)
            .execute(request, accounts).toResult()
    }
}

/** ReadAppDataBlob in a batch ([ReadAllAppDataUseCase]). */
class AppDataBlobReader(private val scope: BatchCardScope) {
    suspend fun read(request: CardRequest, isShared: Boolean, accounts: AccountSelection): Result<ByteArray> =
        scope.readAllAppData().readAll(request, isShared, accounts).toResult()
}

/** ReadAppDataChunks in a batch ([ReadIndexedAppDataUseCase]): the slots that hold data, as records. */
class ChunkReader(private val scope: BatchCardScope) {
    suspend fun read(request: CardRequest, isShared: Boolean, indexes: IntArray, accounts: AccountSelection): Result<List<ApplicationRecord>> =
        when (val read = scope.readIndexedAppData().readSlots(request, isShared, indexes, accounts)) {
            is ApiResult.Success -> Result.Success(read.data.mapNotNull { slot -> slot.bytes?.let { ApplicationRecord(slot.index, it, isShared) } })
            is ApiResult.Failure -> read.toResult()
        }
}

/** WriteAppDataBlock in a batch ([WriteApplicationDataBlockUseCase]). */
class AppDataBlockWriter(private val scope: BatchCardScope) {
    suspend fun write(request: CardRequest, isShared: Boolean, block: ApplicationDataBlock, accounts: AccountSelection) = with(scope) {
        WriteApplicationDataBlockUseCase(cardRepository, dataSourceProvider.programInfoDataSource(), AppComponent.instance.programConfigurationRepository,
            dataSourceProvider, reportingLogsRepository).writeBlock(request, isShared, block, accounts).toResult()
    }
}

/** WriteAppDataRecord in a batch ([core.WriteApplicationDataRecordUseCase]). */
class AppDataRecordWriter(private val scope: BatchCardScope) {
    suspend fun write(request: CardRequest, isShared: Boolean, records: List<ApplicationRecord>, accounts: AccountSelection) = with(scope) {
        core.WriteApplicationDataRecordUseCase(cardRepository, dataSourceProvider.programInfoDataSource(), AppComponent.instance.programConfigurationRepository,
            dataSourceProvider, reportingLogsRepository).execute(request, isShared, records, accounts).toResult()
    }
}

/** ReadProgramSpace in a batch ([ReadProgramSpaceUseCase]), as the card screen builds it. */
class ProgramSpaceReader(private val scope: BatchCardScope) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection) = with(scope) {
        with(ServiceLocator.mInstance.cpkUpdateRepositoryProvider.configProvider) {
            ReadProgramSpaceUseCase(cardRepository, AppComponent.instance.programConfigurationRepository, uninstalledAppUpdating(), dataSourceProvider.dataModule().getSecureSettings(),
                com.sylatix.compass.jwt.CompassEncodedKeySpec, EncodingUtils, availability(), reportingLogsRepository, dataSourceProvider.dataModule().issuerName(),
                dataSourceProvider).execute(request, accounts).toResult()
        }
    }
}

/** WriteProgramSpace in a batch ([WriteProgramSpaceUseCase]), as the card screen builds it. */
class ProgramSpaceWriter(private val scope: BatchCardScope) {
    suspend fun write(request: WriteProgramSpaceDataRequest, accounts: AccountSelection) = with(scope) {
        with(ServiceLocator.mInstance.cpkUpdateRepositoryProvider.configProvider) {
            WriteProgramSpaceUseCase(cardRepository, dataSourceProvider.programInfoDataSource(), CommonCardValidator, AppComponent.instance.programConfigurationRepository,
                uninstalledAppUpdating(), dataSourceProvider, dataSourceProvider.dataModule().getSecureSettings(), com.sylatix.compass.jwt.CompassEncodedKeySpec,
                EncodingUtils, availability(), reportingLogsRepository, dataSourceProvider.dataModule().issuerName()).writeProgramSpaceData(request, accounts).toResult()
        }
    }
}

/** ReadSVA / ReadProgramSVA in a batch ([ReadSvaUseCase]). */
class SvaService(private val scope: BatchCardScope, private val reliantAppGuid: String, private val showCachedCredentials: Boolean) {
    suspend fun execute(request: CardRequest, unit: String, accounts: AccountSelection): Result<SvaReadResult> = with(scope) {
        ReadSvaUseCase(cardRepository, dataSourceProvider, reportingLogsRepository).execute(request, unit, accounts).toResult()
    }
}

/** SVAList / ProgramSVAList in a batch ([ReadSvaListUseCase]). */
class SvaListService(private val scope: BatchCardScope, private val reliantAppGuid: String, private val showCachedCredentials: Boolean) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection): Result<List<SvaItem>> = with(scope) {
        ReadSvaListUseCase(cardRepository, dataSourceProvider, reportingLogsRepository).execute(request, accounts).toResult()
    }
}

/** ConsumerDeviceNumber in a batch ([ReadConsumerDeviceNumberUseCase]). */
class DeviceNumberService(private val scope: BatchCardScope, private val reliantAppGuid: String) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection): Result<String> =
        ReadConsumerDeviceNumberUseCase(scope.cardRepository, scope.dataSourceProvider).execute(request, accounts).toResult()
}

/** RegistrationData in a batch ([RegistrationDataUseCase]) on the batch's profile. */
class RegistrationService(private val scope: BatchCardScope, private val reliantAppGuid: String) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection) =
        RegistrationDataUseCase(scope.cardRepository, scope.dataSourceProvider)
            .getRegistrationData(request, CardOperationOptions(accounts.operationMode, accounts.builder)).toResult()
}

/** CreateSva / CreateProgramSva in a batch ([Response], the create-SVA use case). */
class CreateSvaService(private val scope: BatchCardScope, private val reliantAppGuid: String, private val showCachedCredentials: Boolean) {
    suspend fun execute(request: CardRequest, sva: SvaDataEntity, accounts: AccountSelection) = with(scope) {
        Response(cardRepository, dataSourceProvider, reportingLogsRepository).createSva(request, sva, accounts).toResult()
    }
}

/** SVAOperation / ProgramSVAOperation in a batch ([core.SVAOperationUseCase]), as the card screen builds it. */
class SvaOperationService(private val scope: BatchCardScope) {
    suspend fun execute(request: CardRequest, command: SvaOperationInput, accounts: AccountSelection) = with(scope) {
        core.SVAOperationUseCase(cardRepository, dataSourceProvider, reportingLogsRepository, dataSourceProvider.dataModule().issuerName(),
            dataSourceProvider.dataModule().unknownWebSocketMessage()).execute(request, command, accounts).toResult()
    }
}

/** BasicRegistrationDifferentProgram in a batch ([BasicUserRegisterDifferentProgramUseCase]): the card's account's rID in the program. */
class DifferentProgramRegistration(private val scope: BatchCardScope) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection) = with(scope) {
        BasicUserRegisterDifferentProgramUseCase(cardRepository, userProfileRepository, `AccountPicker$AccountChooserOptions`, dataSourceProvider,
            reportingLogsRepository).execute(request, accounts).toResult()
    }
}

/** UpdateCardProfile in a batch ([UpdateProfileOnCardUseCase]): the card's profile brought up to its CP account's. */
class CardProfileUpdate(private val scope: BatchCardScope) {
    suspend fun execute(request: CardRequest, accounts: AccountSelection) = with(scope) {
        UpdateProfileOnCardUseCase(cardRepository, commonCardValidation(), userProfileRepository, dataSourceProvider, reportingLogsRepository)
            .updateProfile(request, accounts).toResult()
    }
}

/** A batch's answer as the card screen hands it back. */
fun <T> Result<T>.toApiResult(): ApiResult<T> = when (this) {
    is Result.Success -> ApiResult.Success(successData)
    is Result.Failure -> ApiResult.Failure(errorData)
}
