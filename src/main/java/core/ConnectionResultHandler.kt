/*
 * Declares a handler that fetches status for a ConnectionResult, handles and logs results, and
 * checks support by type and expected form factor.
 */
package core

import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import o.Result2

public interface ConnectionResultHandler {

    public suspend fun fetchStatus(result: ConnectionResult): Result2<ServiceWithTimeout>

    public fun handleResult(result: ConnectionResult): Any

    public fun isSupported(type: String, cardExpectedFormFactor: ConsumerDeviceFormFactor): Boolean

    public fun logResult(result: ConnectionResult): Any
}
