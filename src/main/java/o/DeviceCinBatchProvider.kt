/*
 * Builds the data sources, crypto and platform helpers that the rest of the app gets through the
 * OfflineCinAndBatch interface, from one Android context, build config and account type. Four
 * fields are built when the constructor runs; almost all others are Kotlin lazy delegates, so each
 * is made once, on first access, under lazy's default synchronized mode. Most of them are built
 * over the one CompassDB and the one ContentCryptoServiceImpl held in jwtToken. The first use of
 * any such source runs a fixed chain: vault preferences, then secure settings, then the key
 * generator, then the crypto service, then the database. A few accessors build a new object on
 * every call.
 */
package o

import android.accounts.AccountManager
import android.content.Context
import app.SecretKeyGenerator
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.data.datasource.local.PacketDataSource
import app.SyncFileStore
import com.galmevex.sec.omapi.SimallianceSeConnection
import common.MigrationConfig

/**
 * The constructor parameters accountType and buildConfigModel are not stored as properties;
 * accountType is used only at construction, and buildConfigModel is also captured by the
 * biometricSearch initializer. trimMemoryListener is only handed on, through MigrationConfig, to
 * the database.
 */
class DeviceCinBatchProvider(
    private val context: Context,
    accountType: String,
    buildConfigModel: BuildConfigModel,
    private val trimMemoryListener: () -> Unit
) : OfflineCinAndBatch {
    /**
     * This field and the next three are built when the constructor runs and do not touch the
     * database or the crypto service, so building the provider opens no storage.
     */
    private val accountDescription = AccountChecker(AccountManager.get(context), accountType)
    /**
     * The same object is returned by getBuildInfoSource and is one of the inputs to the key
     * generator behind jwtToken.
     */
    internal val buildInfo: BuildInfoDataSource = AppBuildInfo(context, buildConfigModel)
    private val appInfoDataSource: PackageSignatureSource = PackageSignatureProvider(context)
    private val deviceCinBatch: DeviceInfoProvider = DeviceDescription(context)

    /**
     * Opening the private "vault" preferences waits until secure settings are first needed, which
     * happens at the latest when the crypto service is first built.
     */
    private val encryptedPreferenceStore by lazy {
        EncryptedPreferenceStore(
            context.getSharedPreferences("vault", Context.MODE_PRIVATE),
            PreferenceBundle()
        )
    }

    /**
     * Application secure settings, backed by the "vault" preferences.
     */
    internal val logSessionId by lazy {
        SecureSettingsStoreImpl(encryptedPreferenceStore)
    }

    /**
     * This one ContentCryptoServiceImpl instance is handed to the database, to OmapiService and to most sources
     * below. getApkVersion returns this same object.
     */
    private val jwtToken by lazy {
        // The key generator is given the secure settings, the build info and the device
        // description. Building jwtToken therefore forces logSessionId and, through it, the vault
        // preferences.
        ContentCryptoServiceImpl(SecretKeyGenerator(logSessionId, buildInfo, deviceCinBatch))
    }

    private val compassDb by lazy {
        // The crypto service goes to getInstance twice: once inside MigrationConfig, next to
        // trimMemoryListener, and once as its own argument. This block runs on first use of any
        // DAO-backed source, not when the provider is constructed.
        CompassDB.getInstance(
            context,
            MigrationConfig(
                trimMemoryListener,
                jwtToken
            ),
            jwtToken
        )
    }

    /**
     * It has no dependencies. The same instance goes to packetDataSource, implicitBatch, auditLogs
     * and defaultRequest, and is returned by expectedVersion, so they all share one state.
     */
    private val expectedVersionStore by lazy {
        ExpectedVersionStore()
    }

    private val consentSource by lazy {
        ConsentDataSource(compassDb.consentDao())
    }

    /**
     * Data source provider for cp account data
     */
    private val cpAccountDataSource by lazy {
        CpAccountDataSource(compassDb.cpAccountDao(), jwtToken)
    }

    /**
     * Data Source provider for cp account meta data
     */
    private val cpAccountMetaDataSource by lazy {
        WebSocketManager.CpAccountMetadataAdapter(compassDb.cpAccountMetadataDao(), jwtToken)
    }

    private val iin by lazy {
        BioUserDataService(compassDb.localBioDataDao(), jwtToken)
    }

    private val deviceAppStatus by lazy {
        DataConfigurationsSource(compassDb.dataConfigurationsDao())
    }

    private val idMapping by lazy {
        IdMappingStore(compassDb.idMappingDao(), jwtToken)
    }

    private val programInfo by lazy {
        ProgramInfoSource(compassDb.programInfoDao(), jwtToken)
    }

    private val programConfigurations by lazy {
        ProgramConfigurationsDataSource(
            compassDb.programConfigurationsDao(),
            jwtToken,
            compassDb.dataSchemaDao(),
            compassDb.programDao()
        )
    }

    /**
     * Data source provider for application instance
     */
    private val appInstance by lazy {
        AppInstanceDetailRepository(compassDb.appInstanceDao())
    }

    private val deviceConfigSource by lazy {
        // Device config is read with the secure settings, not the crypto service. The same
        // instance is used by packetDataSource and command, and returned by issuerName.
        IssuerName(compassDb.deviceConfigDao(), logSessionId)
    }

    private val simallianceConnection by lazy { SimallianceSeConnection(context) }

    internal val batchingUrlSource by lazy {
        HeartBeatRepository(compassDb.heartBeatDao(), jwtToken)
    }

    private val packetDataSource by lazy {
        // Getting this source first forces iin, expectedVersionStore, deviceConfigSource and
        // jwtToken. It takes the account, metadata and consent DAOs directly rather than the
        // wrapping sources declared above.
        PacketDataSource(
            compassDb.packetDao(),
            compassDb.cpAccountDao(),
            compassDb.cpAccountMetadataDao(),
            iin,
            compassDb.consentDao(),
            expectedVersionStore,
            deviceConfigSource,
            jwtToken,
            compassDb.localBlacklistCardDao(),
            compassDb.localBlacklistQRDao()
        )
    }

    private val syncObjectStore by lazy {
        SyncObjectStore(compassDb.syncObjectDao())
    }

    private val cardSession by lazy {
        WebSocketMessage.AccountStore(
            compassDb.remoteCPAccountDao(),
            compassDb.remoteCPMetaDataDao(),
            compassDb.remoteCpCardDao(),
            compassDb.remoteCpConsumerDeviceInfoDao(),
            jwtToken
        )
    }

    private val implicitBatch by lazy {
        KpiLogRepository(
            compassDb.kpiLogsDao(),
            compassDb.reportPacketDao(),
            expectedVersionStore
        )
    }

    private val deviceId by lazy {
        IndexFileRepository(compassDb.downloadedIndexFilesDao())
    }

    private val applicationConfig by lazy {
        ApplicationDetailProvider(compassDb.applicationConfigDetailDao(), jwtToken)
    }

    /**
     * It depends on packetDataSource, cardSession and cpCards. cpCards is declared further down,
     * which works because the lambda runs only on first access, after every delegate exists.
     */
    private val printResult by lazy {
        BlacklistCardDataSource(
            compassDb.localBlacklistCardDao(),
            compassDb.remoteBlacklistCardDao(),
            packetDataSource,
            cardSession,
            cpCards,
            jwtToken
        )
    }

    private val packetBatch by lazy {
        PacketBatchLookup(
            compassDb.localBlacklistQRDao(),
            compassDb.remoteBlacklistQRDao(),
            packetDataSource,
            jwtToken
        )
    }

    /**
     * This same adapter is handed to printResult and returned by getCpCardSource.
     */
    private val cpCards by lazy {
        WebSocketManager.CpCardAdapter(compassDb.cpCardDao(), jwtToken)
    }

    private val issuer by lazy {
        // This source takes no crypto service and runs with the shared DispatchProvider.DEFAULT.
        InclusiveIdMetricSource(compassDb.inclusiveIdMetricDao(), DispatchProvider.DEFAULT)
    }

    private val auditLogs by lazy {
        AuditLogRepository(
            compassDb.auditLogsDao(),
            compassDb.reportPacketDao(),
            expectedVersionStore,
        )
    }

    private val webSocketMessage by lazy {
        WebSocketMessage(
            compassDb.inclusiveIdMetricBatchDao()
        )
    }

    private val cardStatus by lazy {
        CpQrRepository(compassDb.cpQrDao(), jwtToken)
    }

    private val encryptedEntity by lazy {
        EncryptedEntityDao(compassDb.passCodeRetryDataDao(), jwtToken)
    }

    private val command by lazy {
        WebSocketMessage.Command(
            compassDb.profilePacketDao(),
            deviceConfigSource,
            jwtToken,
        )
    }

    private val status by lazy {
        // The upload log file store is paired with the secure settings rather than the crypto
        // service.
        WebSocketMessage.Status(
            compassDb.uploadLogFileDao(),
            logSessionId
        )
    }

    private val defaultRequest by lazy {
        // ServiceDeliveryAdapter shares expectedVersionStore with the packet, KPI and audit
        // sources, and SamAdapter is passed as a single object.
        ServiceDeliveryAdapter(context, expectedVersionStore, SamAdapter)
    }

    private val userRoles by lazy {
        UserRoleSource(compassDb.userRoleDao(), jwtToken)
    }

    private val unknownMessage by lazy {
        // The key store manager is created once here and kept for the life of the provider.
        WebSocketMessage.SvaDataIntegrityKeyManager(AndroidKeyStoreManager(context))
    }

    private val biometricSearch by lazy {
        // First use also builds iin, idMapping, deviceId, deviceAppStatus and webSocketManager,
        // since SdkSession takes all of them. buildConfigModel is passed to both the session and
        // the service.
        BiometricSearchService(
            SdkSession(
                context,
                iin,
                idMapping,
                deviceId,
                deviceAppStatus,
                webSocketManager,
                buildConfigModel
            ),
            buildConfigModel
        )
    }

    /**
     * The explicit type is given because biometricSearch, declared above, refers to this property
     * from its initializer.
     */
    private val webSocketManager: WebSocketManager by lazy {
        WebSocketManager(compassDb.auxiliaryConfigDataDao(), jwtToken)
    }

    /**
     * Callers get the same crypto instance that encrypts the database and the sources, so what
     * they encrypt and decrypt matches what is stored.
     */
    override fun apkVersion(): ContentCryptoService {
        return jwtToken
    }

    // A new handler is created on every call.
    override fun code(): TokenStore {
        return TokenStore(compassDb.tokenDao())
    }

    override fun issuerName(): IssuerName {
        return deviceConfigSource
    }

    /**
     * Application Secure Settings
     */
    override fun getSecureSettings(): SecureSettingsStore {
        return logSessionId
    }

    override fun expectedVersion(): KernelConfiguration {
        return expectedVersionStore
    }

    override fun getAccountDescriptionSource(): AccountChecker {
        return accountDescription
    }

    override fun getBuildInfoSource(): BuildInfoDataSource {
        return buildInfo
    }

    override fun deviceBatch(): ConsentDataSource {
        return consentSource
    }

    /**
     * Data source provider for cp account data
     */
    override fun webSocketInitiator(): CpAccountDataSource {
        return cpAccountDataSource
    }

    /**
     * Data source provider for cp account metadata
     */
    override fun webSocketCallback(): WebSocketManager.CpAccountMetadataAdapter {
        return cpAccountMetaDataSource
    }

    override fun iin(): BioUserDataService {
        return iin
    }

    override fun deviceAppStatus(): DataConfigurationsSource {
        return deviceAppStatus
    }

    override fun platformVersion(): IdMappingStore {
        return idMapping
    }

    override fun getProgramInfoSource(): ProgramInfoSource {
        return programInfo
    }

    override fun getProgramConfigurationsSource(): ProgramConfigurationsDataSource {
        return programConfigurations
    }

    /**
     * Data source provider for application instance
     */
    override fun getAppInstanceSource(): AppInstanceDetailRepository {
        return appInstance
    }

    override fun simallianceSeSession(): SimallianceSeConnection {
        return simallianceConnection
    }

    override fun packetDataSource(): PacketDataSource {
        return packetDataSource
    }

    override fun getSyncObjectSource(): SyncObjectStore {
        return syncObjectStore
    }

    override fun getCardSessionSource(): WebSocketMessage.AccountStore {
        return cardSession
    }

    override fun implicitDeviceCinBatch(): KpiLogRepository {
        return implicitBatch
    }

    override fun deviceId(): IndexFileRepository {
        return deviceId
    }

    override fun getApplicationConfigSource(): ApplicationDetailProvider {
        return applicationConfig
    }

    override fun getAuditLogRepository(): AuditLogRepository {
        return auditLogs
    }

    override fun printResult(): BlacklistCardDataSource {
        return printResult
    }

    override fun getPacketBatchSource(): PacketBatchLookup {
        return packetBatch
    }

    override fun getCpCardSource(): WebSocketManager.CpCardAdapter {
        return cpCards
    }

    override fun issuer(): InclusiveIdMetricSource {
        return issuer
    }

    override fun webSocketMessage(): WebSocketMessage {
        return webSocketMessage
    }

    override fun getCardStatusSource(): CpQrRepository {
        return cardStatus
    }

    override fun getEncryptedEntitySource(): EncryptedEntityDao {
        return encryptedEntity
    }

    override fun webSocketCommand(): WebSocketMessage.Command {
        return command
    }

    override fun webSocketStatus(): WebSocketMessage.Status {
        return status
    }

    override fun webSocketManager(): WebSocketManager {
        return webSocketManager
    }

    override fun defaultFactory(): ServiceDeliveryAdapter {
        return defaultRequest
    }

    override fun getUserRoleSource(): UserRoleSource {
        return userRoles
    }

    /**
     * Getter for appinfo
     */
    override fun getAppInfoSource(): PackageSignatureSource {
        return appInfoDataSource
    }

    override fun pushProvisioningAppIds(): NetworkMonitor {
        // A new ConnectivityCheck is built on each call, bound only to the context.
        return ConnectivityCheck(context)
    }

    override fun unknownWebSocketMessage(): WebSocketMessage.SvaDataIntegrityKeyManager {
        return unknownMessage
    }

    override fun idTokenRequest(): SyncFileStore {
        // A new store is built on each call, rooted at the app's private files directory, the same
        // directory destination returns.
        return SyncFileStore(context.filesDir)
    }

    // A new downloader per call, like idTokenRequest; it needs only the context.
    override fun seConnectionCallback(): app.CpkDownloadDataSource {
        return app.CpkDownloadDataSource(context)
    }

    override fun getBiometricSearchSource(): ServerDataSource {
        return biometricSearch
    }

    override fun isdCert(): CryptoOperations {
        // Every call builds a new object graph, including its own AndroidKeyStoreManager. That
        // manager is separate from the one held by unknownMessage.
        return KeyStoreCipher(
            CipherHelper(),
            AndroidKeyStoreManager(
                context
            ),
            JwtWrap,
            CryptoSettings()
        )
    }

    /**
     * Getter for cinbatch
     */
    override fun deviceCinBatch(): DeviceInfoProvider {
        // This is the same DeviceDescription the key generator was given, built when the
        // constructor ran.
        return deviceCinBatch
    }

    /**
     * It returns the app's private files directory directly, with no caching.
     */
    override fun destination(): java.io.File = context.filesDir

    /**
     * A new Gson with default settings is made on each call, so any type adapters or naming policy
     * a caller needs must be set up elsewhere.
     */
    override fun gson(): com.google.gson.Gson = com.google.gson.Gson()
}
