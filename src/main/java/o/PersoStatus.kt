/*
 * Models personalization state as a closed set, either LoggedIn or LoggedOut with a count of
 * remaining attempts. The nested Succeeded interface declares SAM operations, several of them
 * blocking and throwing NoSeException, InterruptedException or ExecutionException.
 */
package o

import com.sylatix.compass.data.datasource.sam.SamStatus
import com.sylatix.compass.sam.sdk.NoSeException
import java.io.IOException
import java.util.concurrent.ExecutionException

sealed class PersoStatus private constructor(
) {
 object LoggedIn : PersoStatus()

 data class LoggedOut(val attemptsLeft: Int) : PersoStatus()

 /**
  * Succeeded does not extend PersoStatus, so it is not a case of the sealed hierarchy; an
  * implementation reports a state through personalizationStatus.
  */
 interface Succeeded {
  suspend fun start(): Boolean

  @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
  fun isAvailable(): Boolean

  suspend fun isReady(): Boolean

  @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
  fun verifyToken(accessToken: String): Boolean

  @Throws(NoSeException::class, InterruptedException::class, ExecutionException::class)
  fun personalizationStep(): PersoStep

  fun status(): SamStatus

  fun read()

  fun write(): Boolean

  @Throws(NoSeException::class, IOException::class)
  fun personalizationStatus(): PersoStatus

  fun keyDerivation(): SamCrypto

  fun isConnectionReady(): Boolean
 }
}
