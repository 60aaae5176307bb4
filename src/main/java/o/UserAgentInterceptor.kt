/*
 * Builds OkHttp clients configured from HostConfiguration: each createClient call adds two
 * application interceptors built from the injected data sources, sets the three timeouts in
 * milliseconds and installs a new dispatcher. Nothing is cached, so every call returns an
 * independent client with its own dispatcher.
 */
package o

import java.util.concurrent.TimeUnit
import o.HeartBeatRepository as HeartBeatDataSource
import o.JweInterceptor as KeyPairInterceptor
import o.KeyPairStorage as EcKeyPairVault
import o.NetworkConnectionInfo.NetworkType as DeviceConfigInterceptor
import okhttp3.Dispatcher as getVerticalOffset
import okhttp3.OkHttpClient as setContentDescriptionNumberless

class UserAgentInterceptor(hostConfiguration: HostConfiguration, deviceConfigDataSource: DeviceConfigDataSource, heartBeatDataSource: HeartBeatDataSource, ecKeyPairVault: EcKeyPairVault, buildInfoDataSource: BuildInfoDataSource) {
    val hostConfiguration: HostConfiguration
    private val deviceConfigDataSource: DeviceConfigDataSource
    private val heartBeatDataSource: HeartBeatDataSource
    private val buildInfoDataSource: BuildInfoDataSource
    private val ecKeyPairVault: EcKeyPairVault

    init {
        this.hostConfiguration = hostConfiguration
        this.deviceConfigDataSource = deviceConfigDataSource
        this.heartBeatDataSource = heartBeatDataSource
        this.ecKeyPairVault = ecKeyPairVault
        this.buildInfoDataSource = buildInfoDataSource
    }

    fun createClient(): setContentDescriptionNumberless {
        val builder: setContentDescriptionNumberless.Builder = setContentDescriptionNumberless.Builder()
        // Application interceptors run in the order they are added, so this one handles each
        // request before KeyPairInterceptor does.
        builder.interceptors().add(
            DeviceConfigInterceptor(deviceConfigDataSource, heartBeatDataSource, hostConfiguration)
        )
        // SharedState.instance().value is evaluated when the client is built, not on each request.
        builder.interceptors().add(
            KeyPairInterceptor(deviceConfigDataSource, heartBeatDataSource, ecKeyPairVault, hostConfiguration, buildInfoDataSource, SharedState.instance().value)
        )
        // With the HostConfiguration defaults each timeout is 300000 ms, which is five minutes.
        builder.connectTimeout(hostConfiguration.mConnectionTimeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(hostConfiguration.mReadTimeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(hostConfiguration.mWriteTimeout, TimeUnit.MILLISECONDS)
        val loggerDispatcher: getVerticalOffset = getVerticalOffset()
        // Caps concurrent calls on this client at 10, and OkHttp queues any further calls until
        // one finishes; the per-host limit keeps OkHttp's default.
        loggerDispatcher.maxRequests = 10
        builder.dispatcher(loggerDispatcher)
        return builder.build()
    }

    companion object
}
