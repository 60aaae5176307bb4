/*
 * Program GUID plus optional consent, rId and role; role defaults to null.
 */
package o

data class MetadataConsentsRIDPIIDataRequest(
    val programGuid: String,
    val biometricConsent: BiometricConsent?,
    val rId: String?,
    val role: String? = null
)
