/*
 * Holds an instance id, two public keys, program responses and a device id; the second key and the
 * device id may be null.
 */
package o

import core.ProgramInfoModel as ProgramResponse
import java.security.PublicKey

data class InstanceIdResponseModel(
    val instanceId: String,
    val jwtIntegrityKey: PublicKey,
    val maCompassGuid: String,
    val programResponses: List<ProgramResponse>,
    val svaIntegrityKey: PublicKey?,
    val poiDeviceId: String?,
)
