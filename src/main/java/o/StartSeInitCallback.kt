package o

import com.sylatix.compass.domain.models.iid.IIDModalityType

/**
 * Starts the biometric capture that the search service was asked for, once access to the SDK is
 * confirmed: the modalities to capture (with their positions), the vendor and the extra attributes.
 */
interface StartSeInitCallback {
    fun onFailure(
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        vendorName: String?,
        attributes: Map<String, String>,
    )
}
