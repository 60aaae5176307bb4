package o

class SeServiceProvider(remoteApiService: RemoteApi) : ServiceProviderApi {

    private val remoteApi = RemoteApiService(remoteApiService)

    override fun remoteApiService(): RemoteApiService = remoteApi

    override fun seReader(): SeConnectionReader = SeReaderImpl(remoteApi)

    override fun configurationsRepository(): ConfigurationsRepository = RemoteApiDelegate(remoteApi)

    override fun seConnection(): SeConnection = SeConnectionImpl(remoteApi)

    override fun seChannel(): SeChannel = SeChannel(remoteApi)

    override fun persoFailed(): Failed = Failed(remoteApi)
}
