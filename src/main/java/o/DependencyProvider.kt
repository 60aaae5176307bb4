package o

import com.sylatix.compass.data.datasource.local.PacketDataSource

/**
 * Central lookup for every listed collaborator. Each method returns exactly the type it names.
 * Nothing here says whether a call returns a shared instance or a new one, so callers should not
 * rely on either.
 */
interface OfflineCinAndBatch {
    fun issuerName(): IssuerName

    fun isdCert(): IsdCert

    fun platformVersion(): PlatformVersion

    fun deviceAppStatus(): DeviceAppStatus

    fun deviceCinBatch(): DeviceCinBatch

    fun code(): Code

    fun printResult(): PrintResult

    fun simallianceSeSession(): SimallianceSeSession

    fun pushProvisioningAppIds(): PushProvisioningAppIds

    fun deviceBatch(): DeviceBatch

    fun getSecureSettings(): SecureSettingsStore

    fun issuer(): Issuer

    fun getAccountDescriptionSource(): AccountChecker

    fun webSocketCallback(): WebSocketCallback

    fun webSocketManager(): WebSocketManager

    fun getBuildInfoSource(): BuildInfoDataSource

    fun webSocketInitiator(): WebSocketInitiator

    fun deviceId(): DeviceId

    fun webSocketMessage(): WebSocketMessage

    fun getProgramInfoSource(): ProgramInfoSource

    /**
     * This is the only accessor whose return type comes from the data layer rather than this
     * package.
     */
    fun packetDataSource(): PacketDataSource

    fun iin(): Iin

    fun expectedVersion(): ExpectedVersion

    fun implicitDeviceCinBatch(): ImplicitDeviceCinBatch

    fun getProgramConfigurationsSource(): ProgramConfigurationsDataSource

    fun idTokenRequest(): IdTokenRequest

    fun getAppInstanceSource(): AppInstanceDetailRepository

    fun getSyncObjectSource(): SyncObjectStore

    fun webSocketCommand(): WebSocketCommand

    fun getCardSessionSource(): WebSocketMessage.AccountStore

    fun getApplicationConfigSource(): ApplicationDetailProvider

    fun getAuditLogRepository(): AuditLogRepository

    fun webSocketStatus(): WebSocketStatus

    fun getPacketBatchSource(): PacketBatchLookup

    fun getCpCardSource(): CpCardSource

    fun getCardStatusSource(): CpQrRepository

    fun unknownWebSocketMessage(): UnknownWebSocketMessage

    fun apkVersion(): ApkVersion

    fun defaultFactory(): DefaultFactory

    fun getEncryptedEntitySource(): EncryptedEntityDao

    fun getUserRoleSource(): UserRoleSource

    fun getAppInfoSource(): AppInfoDataSource

    fun getBiometricSearchSource(): SdkAdapter
}
