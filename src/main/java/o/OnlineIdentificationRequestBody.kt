/*
 * JSON body pairing device alias, program GUID and modality order with per-modality hashes, where
 * bioData entries may be null.
 */
package o

import com.google.gson.annotations.SerializedName

data class OnlineIdentificationRequestBody(
  @SerializedName("aliasDeviceId")
  val aliasDeviceId: String,
  @SerializedName("modalityOrder")
  val modalityOrder: Array<String>,
  @SerializedName("programGuid")
  val programGuid: String,
  @SerializedName("bioData")
  val bioData: List<ModalityNameHashRequest?>
)
