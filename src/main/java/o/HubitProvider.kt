package o

import app.DeviceHeadersProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The cloud API's HTTP side as KernelApplication builds it: the host [configuration] (base URL,
 * timeouts, downstream route, environment; the base URL is [BuildConfig.CLOUD_URL] when that is
 * set) and the OkHttp [client] whose interceptors add the device headers and refresh the stored
 * heartbeat before a call, then seal the body in the JWE envelope (the
 * cloud's certificates fetched once, the device's key pair from [ecKeyPairVault]).
 */
class HubitProvider(
    config: HostConfiguration,
    private val deviceConfigDataSource: IssuerName,
    private val heartBeatDataSource: HeartBeatRepository,
    private val ecKeyPairVault: KeyPairStorage,
    private val buildInfo: BuildInfoDataSource,
) {
    val configuration: HostConfiguration = BuildConfig.CLOUD_URL?.let { config.copy(baseUrl = it) } ?: config

    private val certificateCache = CertificateCache()

    fun client(): OkHttpClient {
        val headers = DeviceHeadersProvider(deviceConfigDataSource, heartBeatDataSource, buildInfo)
        return OkHttpClient.Builder()
            .connectTimeout(configuration.mConnectionTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(configuration.mReadTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(configuration.mWriteTimeout, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers.headers().headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .addInterceptor(NetworkConnectionInfo.NetworkType(deviceConfigDataSource, heartBeatDataSource, configuration))
            .addInterceptor(JweInterceptor(deviceConfigDataSource, heartBeatDataSource, ecKeyPairVault, configuration, buildInfo, certificateCache))
            .build()
    }
}
