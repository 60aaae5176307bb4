package o

import com.sylatix.compass.data.datasource.sam.SamStatus
import com.sylatix.compass.sam.sdk.NoSeException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutionException

sealed class PersoStatus private constructor(
) {
 /**
  * LoggedIn carries no data; LoggedOut reports the remaining attempts.
  */
 object LoggedIn : PersoStatus()

 data class LoggedOut(val attemptsLeft: Int) : PersoStatus()

 interface Succeeded {
  suspend fun isLocked(): Boolean

  @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
  fun isUnlocked(): Boolean

  suspend fun isSupported(): Boolean

  @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
  fun authenticate(pin: String): Boolean

  @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
  fun nextStep(): PersoStep

  fun status(): SamStatus?

  fun read()

  fun write(): Boolean

  @Throws(NoSeException::class, IOException::class)
  fun readStatus(): PersoStatus

  fun getKeyDerivation(): KeyDerivation

  fun isReady(): Boolean
 }

 class Failed(private val remoteApiDataSource: RemoteApiDataSource) {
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
}
