package o

/** The online identification call of the cloud API, as the SE service provider hands it out (RemoteApiSeConnection). */
interface RemoteRequestSender {
    suspend fun sendRequest(request: OnlineIdentificationRequestBody): ApiResult<CplcResponse>
}
