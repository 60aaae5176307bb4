package o

import com.sylatix.compass.data.datasource.local.PacketDataSource

/**
 * Central lookup for every listed collaborator. Each method returns exactly the type it names.
 * Nothing here says whether a call returns a shared instance or a new one, so callers should not
 * rely on either.
 */
interface DependencyProvider {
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

    fun webSocketManagerProvider(): WebSocketManagerProvider

    fun issuer(): Issuer

    fun description(): Description

    fun webSocketCallback(): WebSocketCallback

    fun webSocketManager(): WebSocketManager

    fun isdCertLoader(): IsdCertLoader

    fun webSocketInitiator(): WebSocketInitiator

    fun deviceId(): DeviceId

    fun webSocketMessage(): WebSocketMessage

    fun platformVersionUpdater(): PlatformVersionUpdater

    /**
     * This is the only accessor whose return type comes from the data layer rather than this
     * package.
     */
    fun packetDataSource(): PacketDataSource

    fun iin(): Iin

    fun expectedVersion(): ExpectedVersion

    fun implicitDeviceCinBatch(): ImplicitDeviceCinBatch

    fun deviceAppsLoader(): DeviceAppsLoader

    fun idTokenRequest(): IdTokenRequest

    fun webSocketMessageFactory(): WebSocketMessageFactory

    fun recipient(): Recipient

    fun webSocketCommand(): WebSocketCommand

    fun appService(): AppService

    fun transceiveHandler(): TransceiveHandler

    fun webSocketMessageId(): WebSocketMessageId

    fun webSocketStatus(): WebSocketStatus

    fun implicitBatchingDataCallback(): ImplicitBatchingDataCallback

    fun gsonProvider(): GsonProvider

    fun gsonHolder(): GsonHolder

    fun unknownWebSocketMessage(): UnknownWebSocketMessage

    fun apkVersion(): ApkVersion

    fun defaultFactory(): DefaultFactory

    fun pv2BatchLoader(): Pv2BatchLoader

    fun implicitBatchingDataLoader(): ImplicitBatchingDataLoader

    fun pendingAction(): PendingAction

    fun webSocketInitCallback(): WebSocketInitCallback
}
