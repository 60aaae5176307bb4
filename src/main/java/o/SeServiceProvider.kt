/*
 * Implements SecureElementDependencies by wrapping the given RemoteApi once in a
 * RemoteApiDataSource and building every dependency around that one shared source.
 */
package o

class SeServiceProvider(remoteApiService: RemoteApi) : SecureElementDependencies {

    private val remoteApi = RemoteApiDataSource(remoteApiService)

    /**
     * serviceUrl returns the shared source itself; each accessor below builds a fresh wrapper on
     * every call.
     */
    override fun serviceUrl(): RemoteApiDataSource = remoteApi

    override fun reader(): app.IdentificationDataSource.BlacklistDataSource = app.RemoteBlacklistDataSource(remoteApi)

    override fun configurations(): ConfigurationsRepository = RemoteApiDelegate(remoteApi)

    override fun connection(): RemoteRequestSender = RemoteApiSeConnection(remoteApi)

    override fun activityViewModelsChannel(): app.IdentificationDataSource.ReportPacketRepository = app.IdentificationDataSource.ReportPacketRepository(remoteApi)

    override fun failed(): StreamContentRemoteDataSource = StreamContentRemoteDataSource(remoteApi)
}
