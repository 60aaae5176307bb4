/*
 * Implements RemoteRequestSender by passing each request straight to RemoteApiDataSource.getCplc
 * and returning its ApiResult unchanged.
 */
package o

class RemoteApiSeConnection(
    private val remoteApiDataSource: RemoteApiDataSource
) : RemoteRequestSender {

    override suspend fun sendRequest(request: OnlineIdentificationRequestBody): ApiResult<CplcResponse> {
        return remoteApiDataSource.getCplc(request)
    }
}
