package o

/** The activation view model's last step: the device's configuration is downloaded and the activation completed. */
interface AliasRepository {
    suspend fun fetchAlias(deviceId: String): ApiResult<Unit>
}
