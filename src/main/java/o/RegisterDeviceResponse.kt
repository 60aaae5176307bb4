package o

import java.security.PublicKey

/**
 * What the kernel answers a registered reliant app: its instance id, the MA Compass GUID, the
 * server's public key and the SVA data-integrity key, and the POI device id.
 */
data class RegisterDeviceResponse(
    val instanceId: String,
    val maCompassGuid: String?,
    val encodedPublicKey: PublicKey?,
    val svaEncodedPublicKey: PublicKey?,
    val poiDeviceId: String?,
)
