package o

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
import com.sylatix.compass.data.datasource.local.entity.UserRoleEntity
import com.sylatix.compass.data.model.ProgramConfigurationResult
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
    BaseDataSource<CPAccountEntity>(dao)

class DataConfigurationsSource(val dao: DataConfigurationsDao) : BaseDataSource<DataConfigurationsEntity>(dao)

class ProgramInfoSource(val dao: ProgramInfoDao, val contentCryptoService: ContentCryptoService) :
    BaseDataSource<ProgramInfoEntity>(dao)

/** Program configurations and the data schemas of their programs. */
class ProgramConfigurationsDataSource(
    val dao: ProgramConfigurationsDao,
    val contentCryptoService: ContentCryptoService,
    val dataSchemaDao: DataSchemaDao,
) : BaseDataSource<ProgramConfigurationResultEntity>(dao) {
    fun getProgramConfiguration(programId: String): com.sylatix.compass.data.model.ProgramConfigurationResult? =
        dao.getConfigFromProgramId(programId)?.toProgramConfigurationResult(contentCryptoService)

    fun getAllProgramConfigurations(): List<com.sylatix.compass.data.model.ProgramConfigurationResult> =
        dao.getAllEntity().orEmpty().map { it.toProgramConfigurationResult(contentCryptoService) }

    /**
     * Stores the downloaded programs' configurations, encrypted as [toProgramConfigurationResult] reads
     * them, in place of the stored ones; the programs no longer downloaded are removed.
     */
    fun insertAndUpdate(programs: List<com.sylatix.compass.data.model.service.response.ProgramResponse>) {
        val crypto = contentCryptoService
        dao.deleteProgramConfigEntity(programs.map { it.programId })
        dao.insertAllEntity(programs.map {
            val json = it.configurationResults.configurationJson
            ProgramConfigurationResultEntity(crypto.encrypt(it.configurationResults.id),
                crypto.encrypt(it.configurationResults.version), it.programId, crypto.encrypt(json.programName),
                crypto.encrypt("${json.isPiiConsent}"), crypto.encrypt("${json.isCompassCard}"),
                crypto.encrypt("${json.isBiometricConsent}"), crypto.encrypt("${json.isPasscodeEnrollment}"),
                crypto.encrypt("${json.isBioToken}"), json.modalityRegistration?.let { m -> encryptModalityData(m, crypto) },
                json.modalityVerification?.let { m -> encryptModalityData(m, crypto) },
                json.bioTokenModalityGeneration?.let { m -> encryptModalityData(m, crypto) },
                json.bioTokenModalityVerification?.let { m -> encryptModalityData(m, crypto) },
                crypto.encrypt("${json.isDelegation}"), crypto.encrypt("${json.isCpUserProfile}"),
                json.activeGroupIds, json.programSpace, json.onSoilTransactionType)
        })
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
) : WebSocketMessage.Response<KpiLogsEntity>(kpiDao, reportPacketDao, kernelConfiguration)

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
