package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.Errors
import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.BlacklistCardRequest
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.SVA
import com.sylatix.compass.model.sva.SVAOperation

/**
 * The card operations the card screen runs for a launch action, on the card that [cardRepository] reaches; each
 * gives its data for the reliant app, or the card's error. Actions with a first-commit use case in the build run
 * through it; the others run on the repository directly.
 */
class CardUseCaseFactory(
    private val cardRepository: CardRepository,
    private val dataSourceProvider: DataSourceProvider,
    private val userProfileRepository: UserProfileRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) {

    /**
     * [addBiometrics]: the reliant app's request to add biometrics to the card's profile (its addBiometricRequest);
     * [upgradeDetails]: the QR profile's details (JSON) that a consumer-device upgrade writes on the card;
     * [overwrite]: the reliant app asks to write over a profile on the card (its request's overwrite_card);
     * [biometricRequest]: the capture a card registration goes on to (its user_biometric_request).
     */
    suspend fun execute(action: Actions, request: CardRequest, overwrite: Boolean = false,
                        biometricRequest: CaptureBiometricRequest? = null, upgradeDetails: String? = null,
                        addBiometrics: ValidateBiometricsProfile? = null, shared: Boolean = false,
                        indexes: IntArray? = null, svaUnit: String? = null,
                        blacklist: BlacklistCardRequest? = null, block: ApplicationDataBlock? = null,
                        records: List<ApplicationRecord>? = null,
                        writeProgramSpace: com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest? = null, svaRequest: SVA? = null, svaOperation: SVAOperation? = null,
                        blacklistFormFactor: com.sylatix.compass.model.blacklist.BlacklistFormFactorRequest? = null,
                        batch: BatchOperationRequest? = null, batchV1: BatchOperationRequestV1? = null): ApiResult<Any?> = when (action) {
        // The profile of the request's CP account, written on the card; its consumer device number for the app.
        Actions.WriteProfileApi -> writeProfileUseCase().execute(request, isUserInitiated = overwrite)
        Actions.ReadProfile -> cardRepository.readProfile()
        // The consumer device number (of the id the profile's C3 holds), of a card with a profile in a program that uses it.
        Actions.ConsumerDeviceNumber -> ReadConsumerDeviceNumberUseCase(cardRepository, dataSourceProvider).execute(request)
        // The passcode written on the card of a profile with the request's rID; the card's and the account's auth methods gain it.
        Actions.WritePasscode -> WritePasscodeToCardUseCase(cardRepository, cpCardManager(), userProfileRepository, dataSourceProvider,
            reportingLogsRepository).execute(request)
        Actions.VerifyPasscode ->
            CardVerifyPasscodeUseCase(cardRepository, userProfileRepository, dataSourceProvider, reportingLogsRepository)
                .execute(request)
        Actions.ResetProfile -> cardRepository.resetProfile()
        // The card's profile for a registration with the card, in a card program the device holds.
        Actions.RegisterUserWithCard -> biometricRequest?.let { UserRegistrationWithCardUseCase(cardRepository, dataSourceProvider).execute(it) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        Actions.ResetHashes -> ResetHashesUseCase(cardRepository, dataSourceProvider).resetHashes()
        // The card's profile checked for the biometrics a reliant app adds: the request for their capture.
        Actions.AddBiometrics -> addBiometrics?.let { addBiometricsUseCase().addBiometrics(it) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // A QR profile's CP account moved onto the card: a blank card gets its profile, a card of the account what it lacks.
        Actions.UpgradeConsumerDeviceToCard -> upgradeDetails?.let { upgradeUseCase().readProfile(it) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The application data of the reliant app's space ([shared]: the program's space), every slot joined.
        Actions.ReadAppDataBlob -> ReadAllAppDataUseCase.read(ReadAllAppDataUseCase(cardRepository, AppComponent.instance.programConfigurationRepository,
            dataSourceProvider, reportingLogsRepository), request, shared)
        // The slots [indexes] of the reliant app's space, those that hold data as its records (a web message's; the card
        // screen reads them through its step, o.ProfileRetrievalHandler).
        Actions.ReadAppDataChunks -> indexes?.let { slots ->
            when (val read = ReadIndexedAppDataUseCase.read(profileService(), request, shared, slots)) {
                is ApiResult.Success -> ApiResult.Success(read.data.mapNotNull { slot -> slot.bytes?.let { ApplicationRecord(slot.index, it, shared) } }.toTypedArray())
                is ApiResult.Failure -> read
            }
        } ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The SVA purse of the request's unit in the reliant app's space on the card (ReadProgramSVA: in the program's space).
        Actions.ReadSVA, Actions.ReadProgramSVA -> ReadSvaUseCase(cardRepository, dataSourceProvider, reportingLogsRepository).execute(request, svaUnit)
        // The SVA purses of the reliant app's space on the card (ProgramSVAList: of the program's space).
        Actions.SVAList, Actions.ProgramSVAList -> ReadSvaListUseCase(cardRepository, dataSourceProvider, reportingLogsRepository).execute(request)
        // The reliant app's card (its consumer device number) blacklisted for the relationship: on the cloud when online, else on the device.
        Actions.BlockCard -> blacklist?.let { blacklistUseCase(it.programGUID).execute(BlacklistRequest(it.programGUID, it.rId,
            it.reliantAppGUID, it.consumerDeviceId, ConsumerDeviceFormFactor.CARD)) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The card's biometric hashes for the capture that verifies its holder, in a program that verifies the requested modalities
        // (a web message's; the card screen runs it through its step, o.BiometricCaptureHandler).
        Actions.VerifyCardUser -> biometricRequest?.let { captureBiometricUseCase().verify(it) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The card's auth methods and, when the card holds it, the rID of its CP account in the request's program.
        Actions.RegistrationData -> RegistrationDataUseCase(cardRepository, dataSourceProvider).getRegistrationData(request)
        // The reliant app's data [block] written as 32-byte records at slots 0.. of its space (shared: the program's space).
        Actions.WriteAppDataBlock -> block?.let { WriteApplicationDataBlockUseCase(cardRepository, dataSourceProvider.programInfoDataSource(),
            AppComponent.instance.programConfigurationRepository, dataSourceProvider, reportingLogsRepository).writeBlock(request, it.isShared, it) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The reliant app's [records] written at their slots of its space (shared records: the program's space).
        Actions.WriteAppDataRecord -> core.WriteApplicationDataRecordUseCase(cardRepository, dataSourceProvider.programInfoDataSource(),
            AppComponent.instance.programConfigurationRepository, dataSourceProvider, reportingLogsRepository).execute(request, records?.firstOrNull()?.isShared == true, records)
        // The program's space on the card (slots 0..49), decrypted with its key, in a JWT the kernel signs.
        Actions.ReadProgramSpace -> with(ServiceLocator.mInstance.cpkUpdateRepositoryProvider.configProvider) {
            ReadProgramSpaceUseCase(cardRepository, AppComponent.instance.programConfigurationRepository, uninstalledAppUpdating(), dataSourceProvider.dataModule().getSecureSettings(),
                com.sylatix.compass.jwt.CompassEncodedKeySpec, EncodingUtils, availability(), reportingLogsRepository, dataSourceProvider.dataModule().issuerName(), dataSourceProvider).execute(request) }
        // The reliant app's data (a JWT it signed) written encrypted in the program's space on the card; its crypto's encrypt
        // (AES/GCM with its IV) is the one-pass encryptGcm, as the read's decrypt is (CryptoProvider.encrypt is chunked, for RSA).
        Actions.WriteProgramSpace -> writeProgramSpace?.let { with(ServiceLocator.mInstance.cpkUpdateRepositoryProvider.configProvider) {
            WriteProgramSpaceUseCase(cardRepository, dataSourceProvider.programInfoDataSource(), CommonCardValidator, AppComponent.instance.programConfigurationRepository,
                object : CryptoProvider by uninstalledAppUpdating() {
                    override fun encrypt(data: ByteArray, aad: String?, key: java.security.Key, iv: ByteArray?) = encryptGcm(data, aad, key, iv!!) }, dataSourceProvider, dataSourceProvider.dataModule().getSecureSettings(), com.sylatix.compass.jwt.CompassEncodedKeySpec,
                EncodingUtils, availability(), reportingLogsRepository, dataSourceProvider.dataModule().issuerName()).writeProgramSpaceData(it) } }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // A purse of [svaRequest]'s unit created in the reliant app's space on the card (CreateProgramSva: in the program's space), the space's card program first when the card lacks it.
        Actions.CreateSva, Actions.CreateProgramSva -> svaRequest?.let { Response(cardRepository, dataSourceProvider, reportingLogsRepository)
            .createSva(request, SvaDataEntity(if (it is EVoucherSVA) PurseSubType.valueOf(it.eVoucherType.name) else PurseSubType.FINANCE, it.unit)) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // [svaOperation] on the purse of its unit (ProgramSVAOperation: in the program's space), its result signed with the reliant app's SVA integrity key.
        Actions.SVAOperation, Actions.ProgramSVAOperation -> svaOperation?.let { core.SVAOperationUseCase(cardRepository, dataSourceProvider,
            reportingLogsRepository, dataSourceProvider.dataModule().issuerName(), dataSourceProvider.dataModule().unknownWebSocketMessage())
            .execute(request, SvaOperationInput(it.unit, it.amount, SVAOperationTypeEntity.valueOf(it.operationType.name))) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The card's profile brought up to its CP account's: the rIDs (and the biometric method with its hashes) the card lacks.
        Actions.UpdateCardProfile -> UpdateProfileOnCardUseCase(cardRepository, cardValidation(), userProfileRepository, dataSourceProvider,
            reportingLogsRepository).updateProfile(request)
        // The card's CP account registered in the request's program: its rID there (an account new to the device comes from the card).
        Actions.BasicRegistrationDifferentProgram -> BasicUserRegisterDifferentProgramUseCase(cardRepository, userProfileRepository,
            `AccountPicker$AccountChooserOptions`, dataSourceProvider, reportingLogsRepository).execute(request)
        // The router's AddBiometrics for a card (the request names its form factor): the card's add-biometrics check.
        Actions.AddBiometricsWithFormFactor -> execute(Actions.AddBiometrics, request, addBiometrics = addBiometrics)
        // The form factor a reliant app names (its consumer device number) blacklisted for the relationship, as BlockCard's card.
        Actions.BlacklistFormFactor -> blacklistFormFactor?.let { blacklistUseCase(it.programGUID).execute(BlacklistRequest(it.programGUID, it.rId,
            it.reliantAppGUID, it.consumerDeviceNumber, ConsumerDeviceFormFactor.valueOf(it.type.name))) }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        // The reliant app's batch of card operations, run in order on the card's profile read once; each operation's result.
        Actions.BatchCardOperation -> batch?.let { BatchOperationHelper().executeBatch(batchContext(it.reliantAppGuid, it.reliantAppInstanceId), it).toApiResult() }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        Actions.BatchCardOperationV1 -> batchV1?.let { BatchOperationHelper().executeBatchV1(batchContext(it.reliantAppGuid, it.reliantAppInstanceId), it).toApiResult() }
            ?: ApiResult.Failure(ErrorInfo(102, "Extra Data not available"))
        else -> ApiResult.Failure(ErrorInfo(Errors.ERROR_CODE_CARD_OPERATION_ABORTED, "${action.name} is not available"))
    }

    /** The card's app-data read, the step of the card screen's ReadAppDataChunks (o.ProfileRetrievalHandler). */
    fun profileService() = ReadIndexedAppDataUseCase(cardRepository, AppComponent.instance.programConfigurationRepository, dataSourceProvider, reportingLogsRepository)

    /** The card holder's verification, the step of the card screen's VerifyCardUser (o.BiometricCaptureHandler). */
    fun captureBiometricUseCase() = VerifyCardUserUseCase(cardRepository, AppComponent.instance.programConfigurationRepository, dataSourceProvider,
        reportingLogsRepository)

    /** The write use case on the kernel's card rows, CP accounts and remote profiles, in the build's environment. */
    private fun writeProfileUseCase(): app.WriteProfileOnCardUseCase {
        val data = dataSourceProvider.dataModule()
        return app.WriteProfileOnCardUseCase(cardRepository, userProfileRepository, dataSourceProvider,
            cpCardManager(),
            data.cardProfileResolver(),
            common.BuildEnvironmentInfo(data.getBuildInfoSource().getBuildInfo()))
    }

    /** The add-biometrics check on the kernel's program configurations, CP accounts and consents. */
    private fun addBiometricsUseCase(): core.AddBiometricsOnCardUseCase {
        val programs = AppComponent.instance.programConfigurationRepository
        return core.AddBiometricsOnCardUseCase(cardRepository, dataSourceProvider.dataModule().cardProfileResolver(), programs, userProfileRepository,
            ServiceLocator.mInstance.consentRepository.value, dataSourceProvider, reportingLogsRepository)
    }

    /** The consumer-device upgrade on the kernel's card rows and CP accounts. */
    private fun upgradeUseCase(): app.UpgradeConsumerDeviceCardUseCase {
        val data = dataSourceProvider.dataModule()
        return app.UpgradeConsumerDeviceCardUseCase(cardRepository, dataSourceProvider, userProfileRepository,
            data.cardProfileResolver(),
            cpCardManager())
    }

    /** The blacklisting of program [programGuid]'s form factors, on the kernel's blacklist tables and the cloud. */
    private fun blacklistUseCase(programGuid: String): BlacklistFormFactorUseCase {
        val data = dataSourceProvider.dataModule()
        val environment = object : EnvironmentInfoRepository by common.BuildEnvironmentInfo(data.getBuildInfoSource().getBuildInfo()),
            NetworkMonitor by data.pushProvisioningAppIds() {}
        return BlacklistFormFactorUseCase(BlacklistRepository(AppComponent.instance.blacklistConsumerDeviceRepository), environment,
            AssociationValidator(programGuid, data.getProgramConfigurationsSource(), data.getCpCardSource(), data.getCardStatusSource()),
            data.getProgramConfigurationsSource(), ValidatorChain(), reportingLogsRepository)
    }

    /** The local cards, the remote profiles' and the CP accounts of the rIDs. */
    private fun cardValidation() = dataSourceProvider.dataModule().cardProfileResolver()

    /** A batch of the reliant app [reliantAppGuid] (its instance [instanceId]) on this card and the kernel's data. */
    private fun batchContext(reliantAppGuid: String, instanceId: String) = BatchContext(BatchCardScope(cardRepository,
        dataSourceProvider, userProfileRepository, reportingLogsRepository), AccountSource(instanceId, reliantAppGuid))

    /** The kernel's local card rows. */
    private fun cpCardManager() = app.CpCardManager(app.CpCardManager.CardRows(dataSourceProvider.dataModule().getCpCardSource()))
}

/** The kernel's stored data as the card use cases read it: the reliant apps' instances from the data module. */
class KernelCardDataSources(private val dataModule: OfflineCinAndBatch) : DataSourceProvider, LocalDataSource {
    override fun localDataSource(): LocalDataSource = this

    override fun dataModule(): OfflineCinAndBatch = dataModule

    override fun getAppInstanceDetail(keyId: String) = dataModule.getAppInstanceSource().getByKeyId(keyId)
}

/** The CP accounts as the kernel's component builds them (AppComponent.cpAccountRepository), from its data module. */
fun OfflineCinAndBatch.userProfileRepository(): UserProfileRepository = UserProfileRepository(
    webSocketInitiator(), webSocketCallback(), packetDataSource(), getCardSessionSource(), getUserRoleSource(), deviceBatch()
)
