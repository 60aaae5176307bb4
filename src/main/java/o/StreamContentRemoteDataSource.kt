package o

import java.io.InputStream

/**
 * Stood in PersoStatus.kt as PersoStatus.Failed; its log tag and its users (ResultCallback, Scope)
 * name it StreamContentRemoteDataSource.
 */
class StreamContentRemoteDataSource(private val remoteApiDataSource: RemoteApiDataSource) {
 // The returned `InputStream` is not closed here; the caller must close it.
 suspend fun fetch(perso: PersoRequest): ApiResult<InputStream> {
  // On success the same Result2 is returned, so the stream is passed through unchanged.
  val remoteDataSource = remoteApiDataSource.getPersoStream(perso)
  return when (remoteDataSource) {
   is ApiResult.Success ->
    remoteDataSource
   is ApiResult.Failure -> {
    AppLogger.log("StreamContentRemoteDataSource", CommonUtils.toLogMessage(remoteDataSource.error))
    // The original error is only logged. Callers always receive code 51, so the network cause is
    // not passed on.
    ApiResult.Error(ErrorInfo(51, "Network Error"))
   }
  }
 }

 companion object
}
