package o

import java.io.InputStream

/**
 * Stood in PersoStatus.kt as PersoStatus.Failed; its log tag and its users (ResultCallback, Scope)
 * name it StreamContentRemoteDataSource.
 */
class StreamContentRemoteDataSource(private val remoteApiDataSource: RemoteApiDataSource) {
 // The returned `InputStream` is not closed here; the caller must close it.
 suspend fun fetchStream(perso: PersoRequest): Result2<InputStream> {
  // On success the same Result2 is returned, so the stream is passed through unchanged.
  val remoteDataSource = remoteApiDataSource.requestStream(perso)
  return when (remoteDataSource) {
   is Result2.Success ->
    remoteDataSource
   is Result2.Error -> {
    AppLogger.log("StreamContentRemoteDataSource", CommonUtils.toLogMessage(remoteDataSource.error))
    // The original error is only logged. Callers always receive code 51, so the network cause is
    // not passed on.
    Result2.Error(ErrorInfo(51, "Network Error"))
   }
  }
 }

 companion object
}
