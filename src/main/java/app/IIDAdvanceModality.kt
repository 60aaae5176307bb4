/*
 * Pairs a modality type with a vendor name and derives its key, appending _vendorName only when
 * the vendor name is non-empty.
 */
package app

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

data class IIDAdvanceModality(
    val type: IIDAdvanceModalityType,
    val vendorName: String
) {
    val key: String = if (vendorName.isNotEmpty()) {
        "${toModalityKey(type.name)}_$vendorName"
    } else {
        "${toModalityKey(type.name)}"
    }
}
