/*
 * Builds the headers sent with each request: SDK version, device alias id and current time. It
 * also supplies the alias id as a key holder. Both methods read the device configuration entity
 * again on each call, so they reflect what is stored at that moment.
 */
package app

import o.BuildInfoDataSource
import o.HeartBeatRepository
import o.IssuerName
import o.KeyHolder
import o.KeyProvider
import java.time.Instant

class DeviceHeadersProvider(
    private val deviceConfigDataSource: IssuerName,
    private val heartBeatDataSource: HeartBeatRepository,
    private val buildInfoDataSource: BuildInfoDataSource
) : HeadersProvider, KeyProvider {

    override fun headers(): RequestHeaders {
        // A null entity means no device configuration is stored yet; the alias id is then sent as
        // an empty string and the time comes from the local clock.
        val deviceConfigurationEntity = deviceConfigDataSource.dao.getEntity()
        val headers = mutableMapOf(
            "x_cpk_version_name" to buildInfoDataSource.getSdkVersion(),
            "x_device_alias_id" to (if (deviceConfigurationEntity != null) deviceConfigurationEntity.aliasDeviceId else ""),
        )
        val epochMilli = if (deviceConfigurationEntity != null) {
            val heartBeatEntity = heartBeatDataSource.getStatus()

            // Prefers the heartbeat's stored systemTime and falls back to the device clock when
            // there is no heartbeat or it has no systemTime.
            heartBeatEntity?.systemTime?.let { it.toLong() } ?: Instant.now().toEpochMilli()
        } else {
            Instant.now().toEpochMilli()
        }
        // Sent as a decimal string of epoch milliseconds.
        headers["x_current_time"] = "$epochMilli"

        return RequestHeaders(
            headers
        )
    }

    /** The key id of the JWE envelope (JweCipher): the device's alias id, empty before activation. */
    override fun keyHolder() = KeyHolder(deviceConfigDataSource.dao.getEntity()?.aliasDeviceId ?: "")
}
