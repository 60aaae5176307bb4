package o

import com.google.gson.Gson
import com.sylatix.compass.data.datasource.local.dao.CPAccountDao
import com.sylatix.compass.data.datasource.local.dao.ConsentDao
import com.sylatix.compass.data.datasource.local.dao.KpiLogsDao
import com.sylatix.compass.data.datasource.local.dao.ProgramConfigurationsDao
import com.sylatix.compass.data.datasource.local.dao.ProgramInfoDao
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao
import com.sylatix.compass.data.datasource.local.dao.UserRoleDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity
import com.sylatix.compass.data.datasource.local.entity.KpiLogsEntity
import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity
import com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity
import com.sylatix.compass.data.datasource.local.entity.UserRoleEntity
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.data.model.service.response.ProgramResponse

/*
 * The kernel's local data sources over compass.db that DeviceCinBatchProvider builds and the tree does
 * not hold: each one the DAO's insert, update and read by id (core.BaseRepository), with the
 * ContentCryptoService its table's values are encrypted with.
 */

/**
 * The kernel's limits: synced packets are discarded after 7 days, a registration packet holds 50 users
 * and a report packet 50 entries.
 */
class ExpectedVersionStore : KernelConfiguration {
    override val discardAfterDays: Int = 7

    override val maxUsersInPacket: Int = 50

    override val maxEntriesInReportPacket: Int = 50
}

class ConsentDataSource(val dao: ConsentDao) : BaseDataSource<ConsentEntity>(dao) {
    /** [dao] as the consent repository reads it. */
    val consentDao: ConsentDao
        get() = dao

    fun getConsent(consentId: String): ConsentEntity? = dao.getConsentFromGUID(consentId)
}

class CpAccountDataSource(val dao: CPAccountDao, val contentCryptoService: ContentCryptoService) :
    BaseDataSource<CPAccountEntity>(dao) {
    /*
     * Rows hold the account identifier and private GUID encrypted, as the metadata adapter holds its
     * rows, so a metadata row's foreign key finds its account; lookups encrypt the plain value.
     */
    override fun insert(entity: CPAccountEntity): Long = super.insert(encrypted(entity))

    override fun update(entity: CPAccountEntity): Int = super.update(encrypted(entity))

    override fun getById(id: Long): CPAccountEntity? = super.getById(id)?.let { decrypted(it) }

    fun getByAccountIdentifier(accountIdentifier: String): CPAccountEntity? =
        dao.getCPAccountEntityByAccountIdentifier(contentCryptoService.encrypt(accountIdentifier))?.let { decrypted(it) }

    fun getByPrivateGuid(privateGuid: String): CPAccountEntity? =
        dao.getCPAccountEntityFromPrivateGuid(contentCryptoService.encrypt(privateGuid))?.let { decrypted(it) }

    private fun encrypted(entity: CPAccountEntity) = entity.copy(
        accountIdentifier = contentCryptoService.encrypt(entity.accountIdentifier),
        privateGUID = entity.privateGUID?.let { contentCryptoService.encrypt(it) }
    )

    private fun decrypted(entity: CPAccountEntity) = entity.copy(
        accountIdentifier = contentCryptoService.decrypt(entity.accountIdentifier),
        privateGUID = entity.privateGUID?.let { contentCryptoService.decrypt(it) }
    )

    /** The account's auth methods; null when there is no such account. */
    fun getAuth(accountIdentifier: String): AuthMethods? = getByAccountIdentifier(accountIdentifier)?.auth

    /** Stores [auth] on the account's row; an unknown account is left alone. */
    fun updateAuth(accountIdentifier: String, auth: AuthMethods) {
        getByAccountIdentifier(accountIdentifier)?.let { update(it.apply { this.auth = auth }) }
    }
}

class DataConfigurationsSource(val dao: DataConfigurationsDao) : BaseDataSource<DataConfigurationsEntity>(dao)

class ProgramInfoSource(val dao: ProgramInfoDao, val contentCryptoService: ContentCryptoService) :
    BaseDataSource<ProgramInfoEntity>(dao) {
    /** The stored information of the program [programId] (its active schema version among it). */
    fun getProgramInfo(programId: String): ProgramInfoEntity? = dao.getProgramInfoFromId(programId)
}

/** Program configurations and the data schemas of their programs. */
class ProgramConfigurationsDataSource(
    val dao: ProgramConfigurationsDao,
    val contentCryptoService: ContentCryptoService,
    val dataSchemaDao: DataSchemaDao,
    val programDao: ProgramDao,
) : BaseDataSource<ProgramConfigurationResultEntity>(dao), core.ProgramConfigurationsDataSource {
    override fun save(programs: List<ProgramResponse>) = insertAndUpdate(programs)

    fun getProgramConfiguration(programId: String): com.sylatix.compass.data.model.ProgramConfigurationResult? =
        dao.getConfigFromProgramId(programId)?.toProgramConfigurationResult(contentCryptoService)

    /** The program's configuration, as the data-schema call reads it (the program GUID is its id). */
    fun getProgramConfig(programGuid: String) = getProgramConfiguration(programGuid)

    /** The stored rows (program id and program-space settings in clear). */
    fun getAll(): List<ProgramConfigurationResultEntity> = dao.getAllEntity().orEmpty()

    fun getAllProgramConfigurations(): List<com.sylatix.compass.data.model.ProgramConfigurationResult> =
        dao.getAllEntity().orEmpty().map { it.toProgramConfigurationResult(contentCryptoService) }

    /**
     * Stores the downloaded programs as one unit (ProgramDao.replaceProgramData), in place of the rows
     * held for the same programs: their information (id, active schema version and program space in
     * clear), their configurations encrypted, and the reliant apps each names (ra_config, the
     * certificate fingerprint encrypted), which the caller checks read. A modality list not given is
     * stored empty, since a stored one is always read back.
     */
    fun insertAndUpdate(programs: List<ProgramResponse>) {
        val programRows = programs.map {
            ProgramInfoEntity(it.programId, contentCryptoService.encrypt(it.programSponsor), contentCryptoService.encrypt(it.programOwner),
                contentCryptoService.encrypt(it.programName), it.schemaActiveVersion, it.programSpaceId)
        }
        val raConfigRows = programs.flatMap { program ->
            program.configurationResults.configurationJson.applicationDetails.orEmpty().map {
                ApplicationConfigDetailEntity(it.applicationIdentifier, contentCryptoService.encrypt(it.certificateFingerprint),
                    it.applicationName, it.compassReliantAppGuid, program.programId, it.isSharingAllowed,
                    it.isDelegationAllowed, it.programSpaceAccess, it.isApplicationSpaceEnabled)
            }
        }
        programDao.replaceProgramData(programs.map { it.programId }, programRows, ArrayList(programs.map { program ->
            val json = program.configurationResults.configurationJson
            ProgramConfigurationResultEntity(
                contentCryptoService.encrypt(program.configurationResults.id),
                contentCryptoService.encrypt(program.configurationResults.version),
                program.programId,
                contentCryptoService.encrypt(program.programName),
                contentCryptoService.encrypt(json.isPiiConsent.toString()),
                contentCryptoService.encrypt(json.isCompassCard.toString()),
                contentCryptoService.encrypt(json.isBiometricConsent.toString()),
                contentCryptoService.encrypt(json.isPasscodeEnrollment.toString()),
                contentCryptoService.encrypt(json.isBioToken.toString()),
                encryptModalityData(json.modalityRegistration ?: ModalityMetaDataResponse(), contentCryptoService),
                encryptModalityData(json.modalityVerification ?: ModalityMetaDataResponse(), contentCryptoService),
                encryptModalityData(json.bioTokenModalityGeneration ?: ModalityMetaDataResponse(), contentCryptoService),
                encryptModalityData(json.bioTokenModalityVerification ?: ModalityMetaDataResponse(), contentCryptoService),
                contentCryptoService.encrypt(json.isDelegation.toString()),
                contentCryptoService.encrypt(json.isCpUserProfile.toString()),
                json.activeGroupIds,
                json.programSpace,
                json.onSoilTransactionType
            )
        }), raConfigRows)
    }

    companion object {
        /** The kernel's, installed by its start; the common screen gets it with [get]. */
        @JvmStatic
        lateinit var instance: ProgramConfigurationsDataSource

        @JvmStatic
        fun get(): ProgramConfigurationsDataSource = instance
    }
}

class UserRoleSource(val dao: UserRoleDao, val contentCryptoService: ContentCryptoService) :
    BaseDataSource<UserRoleEntity>(dao)

/** The inclusive-id metrics, read and written on the dispatcher given. */
class InclusiveIdMetricSource(val dao: InclusiveIdMetricDao, val dispatchProvider: DispatchProvider)

/** The KPI log entries, kept in report packets like the audit logs (AuditLogRepository). */
class KpiLogRepository(
    val kpiDao: KpiLogsDao,
    reportPacketDao: ReportPacketDao,
    kernelConfiguration: KernelConfiguration,
) : WebSocketMessage.Response<KpiLogsEntity>(kpiDao, reportPacketDao, kernelConfiguration) {
    /** Stores [kpiLog] as JSON in the open packet, opening a new one (the full one closed) as AuditLogRepository.addAuditLog does. */
    fun saveReport(kpiLog: SamsungPerso.KpiLogDataModel, deviceAliasId: String): Long {
        var packetId = reportPacketDao.getEntityPacketId(PacketStatus.OPENED)
        val count = packetId?.let { kpiDao.getKpiCount(it) } ?: 0
        if (count == currentVersion() || count == 0) {
            if (count != 0) setSyncStatus(packetId!!, PacketStatus.CLOSED)
            packetId = "${deviceAliasId}_${System.currentTimeMillis()}"
            reportPacketDao.insertEntity(ReportPacketEntity(packetId, PacketStatus.OPENED.toString()))
        }
        return insert(KpiLogsEntity(packetId = packetId!!, kpiJsonStr = Gson().toJson(kpiLog, kpiLog::class.java)))
    }
}

/** The blacklisted cards: this device's own (local) rows and those downloaded from the server (remote). */
class BlacklistCardDataSource(
    val localBlacklistCardDao: LocalBlacklistCardDao,
    val remoteBlacklistCardDao: CardBlacklistDao,
    val packetDataSource: com.sylatix.compass.data.datasource.local.PacketDataSource,
    val accountStore: WebSocketMessage.AccountStore,
    val cpCardDataSource: WebSocketManager.CpCardAdapter,
    val contentCryptoService: ContentCryptoService,
) {
    /** A card blacklisted by the server as its row: both ids encrypted, as the packet rows are. */
    fun toEntity(card: CardBlacklistInfo) = CardBlacklistInfo(
        contentCryptoService.encrypt(card.consumerDeviceId),
        contentCryptoService.encrypt(card.consumerDeviceNumber),
    )
}
