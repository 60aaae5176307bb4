package o

import java.util.concurrent.TimeUnit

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

    /**
     * Each call builds a new builder, new interceptors and a new client. Nothing is cached between
     * calls.
     */
    fun createClient(): setContentDescriptionNumberless {
        val builder: setContentDescriptionNumberless.ReaderException = setContentDescriptionNumberless.ReaderException()
        // Interceptors are appended in this order, device config first, then key pair.
        builder.`ActivityViewModelLazyKt$viewModels$factoryPromise$2`.add(
            DeviceConfigInterceptor(deviceConfigDataSource, heartBeatDataSource, hostConfiguration)
        )
        // SharedState.instance().value is read once here. The client keeps what it held at build
        // time.
        builder.`ActivityViewModelLazyKt$viewModels$factoryPromise$2`.add(
            KeyPairInterceptor(deviceConfigDataSource, heartBeatDataSource, ecKeyPairVault, hostConfiguration, buildInfoDataSource, SharedState.instance().value)
        )
        // The HostConfiguration values are passed as TimeUnit.MILLISECONDS. With the defaults,
        // each timeout is five minutes.
        builder.ResultReceiver = setNumber.HWType("timeout", hostConfiguration.mConnectionTimeout, TimeUnit.MILLISECONDS)
        builder.`_init_$lambda$4` = setNumber.HWType("timeout", hostConfiguration.mReadTimeout, TimeUnit.MILLISECONDS)
        builder.`_init_$lambda$5` = setNumber.HWType("timeout", hostConfiguration.mWriteTimeout, TimeUnit.MILLISECONDS)
        val loggerDispatcher: getVerticalOffset = getVerticalOffset()
        synchronized(loggerDispatcher) { loggerDispatcher.RemoteActionCompatParcelizer = 10 }
        loggerDispatcher.valueOf()
        return setContentDescriptionNumberless(builder)
    }

    companion object
}
