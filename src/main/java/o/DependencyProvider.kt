/*
 * Declares one provider interface whose parameterless methods each hand out a single dependency:
 * local data sources and stores, crypto and secure-settings services, the SimallianceSeConnection,
 * websocket manager parts and message types, a download directory and a Gson instance. Nothing
 * here decides whether a call returns a new or a shared object, so that depends on the
 * implementing class. Many method names do not describe the type they return, so pick a method by
 * its return type rather than its name.
 */
package o

import app.SyncFileStore
import com.galmevex.sec.omapi.SimallianceSeConnection
import com.sylatix.compass.data.datasource.local.PacketDataSource

interface OfflineCinAndBatch {
    fun issuerName(): IssuerName

    fun isdCert(): CryptoOperations

    fun platformVersion(): IdMappingStore

    fun deviceAppStatus(): DataConfigurationsSource

    fun deviceCinBatch(): DeviceInfoProvider

    fun code(): TokenStore

    fun printResult(): BlacklistCardDataSource

    /**
     * Returns a type from the com.galmevex.sec.omapi package.
     */
    fun simallianceSeSession(): SimallianceSeConnection

    fun pushProvisioningAppIds(): NetworkMonitor

    fun deviceBatch(): ConsentDataSource

    fun getSecureSettings(): SecureSettingsStore

    fun issuer(): InclusiveIdMetricSource

    fun getAccountDescriptionSource(): AccountChecker

    /**
     * Returns the CpAccountMetadataAdapter nested in WebSocketManager, a different type from the
     * manager that webSocketManager() returns.
     */
    fun webSocketCallback(): WebSocketManager.CpAccountMetadataAdapter

    fun webSocketManager(): WebSocketManager

    fun getBuildInfoSource(): BuildInfoDataSource

    fun webSocketInitiator(): CpAccountDataSource

    fun deviceId(): IndexFileRepository

    fun webSocketMessage(): WebSocketMessage

    fun getProgramInfoSource(): ProgramInfoSource

    fun packetDataSource(): PacketDataSource

    fun iin(): BioUserDataService

    fun expectedVersion(): KernelConfiguration

    fun implicitDeviceCinBatch(): KpiLogRepository

    fun getProgramConfigurationsSource(): ProgramConfigurationsDataSource

    fun idTokenRequest(): SyncFileStore

    /**
     * The package is written out because CpkDownloadDataSource is not imported here.
     */
    fun seConnectionCallback(): app.CpkDownloadDataSource

    fun getAppInstanceSource(): AppInstanceDetailRepository

    fun getSyncObjectSource(): SyncObjectStore

    fun webSocketCommand(): WebSocketMessage.Command

    fun getCardSessionSource(): WebSocketMessage.AccountStore

    fun getApplicationConfigSource(): ApplicationDetailProvider

    fun getAuditLogRepository(): AuditLogRepository

    fun webSocketStatus(): WebSocketMessage.Status

    fun getPacketBatchSource(): PacketBatchLookup

    /**
     * Returns the CpCardAdapter nested in WebSocketManager.
     */
    fun getCpCardSource(): WebSocketManager.CpCardAdapter

    fun getCardStatusSource(): CpQrRepository

    fun unknownWebSocketMessage(): WebSocketMessage.SvaDataIntegrityKeyManager

    fun apkVersion(): ContentCryptoService

    fun defaultFactory(): ServiceDeliveryAdapter

    fun getEncryptedEntitySource(): EncryptedEntityDao

    fun getUserRoleSource(): UserRoleSource

    fun getAppInfoSource(): PackageSignatureSource

    fun getBiometricSearchSource(): ServerDataSource

    /** Where the Play Store update component keeps what it downloads. */
    fun destination(): java.io.File

    /**
     * Returns the Gson instance that callers use for JSON, and its configuration comes entirely
     * from the implementation.
     */
    fun gson(): com.google.gson.Gson
}
