/*
 * Carries one modality's hash together with a lookup key built from its modality and vendor.
 */
package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import java.util.Arrays
import java.util.Locale

class ModalityNameHashRequest(
  @Transient
  var modality: String,
  @Transient
  private var vendor: String?,
  var hash: ByteArray?) {
  /**
   * Computed once at construction, so later changes to modality leave it stale; PALM_RIGHT with
   * vendor v gives "palm_0_v", "FACE" gives "face_v", and a null vendor appends "_null".
   */
  var key: String = "${if (modality == IIDAdvanceModalityType.PALM_RIGHT.name)
    "palm_0"
  else if (modality == IIDAdvanceModalityType.PALM_LEFT.name)
    "palm_1"
  else
    modality.lowercase(Locale.ENGLISH)
  }_$vendor"

  /**
   * Hash arrays compare by content, and key takes no part in equality or hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is ModalityNameHashRequest) return false
    
    if(modality != other.modality) return false
    if(vendor != other.vendor) return false
    if(!Arrays.equals(hash, other.hash)) return false
    
    return true
  }

  override fun hashCode(): Int {
    var result: Int = modality.hashCode()
    result = 31 * result + (vendor?.hashCode() ?: 0)
    result = 31 * result + (hash?.let(Arrays::hashCode) ?: 0)
    return result
  }

  override fun toString(): String {
    return "ModalityNameHashRequest(modality=$modality, vendor=$vendor, hash=${hash.contentToString()})"
  }

  companion object
}
