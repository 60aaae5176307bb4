/*
 * Checks the registration host, then registers with a pass code for the program guid on the
 * background dispatcher and returns the response.
 */
package o

import com.sylatix.compass.model.passcode.RegisterWithPassCodeResponse
import kotlinx.coroutines.withContext

class RegisterPassCodeLauncher constructor(
    private val host: RegistrationHost,
    private val programGuid: String
)  {
    suspend fun launch(): RegisterWithPassCodeResponse {
        host.check()
        return withContext(AppDispatchers.background()) {
            RegisterPassCodeTask(host, programGuid).run()
        }
    }
}
