/*
 * Checks the registration host, then runs a key exchange task for the given request on the
 * background dispatcher and returns the task's KeyExchangeResponse.
 */
package o

import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.KeyExchangeResponse
import kotlinx.coroutines.withContext

class KeyExchangeLauncher constructor(
    private val host: RegistrationHost,
    private val keyExchangeRequest: KeyExchangeRequest
) {
    suspend fun launch(): KeyExchangeResponse {
        host.check()
        return withContext(AppDispatchers.background()) {
            KeyExchangeTask(keyExchangeRequest, host)
                .run()
        }
    }
}
