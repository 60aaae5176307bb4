package o

/**
 * bioData may hold null entries; the other properties are non-null.
 */
data class OnlineIdentificationRequestBody(
  @getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
  val aliasDeviceId: String,
  @getSuccess(RemoteActionCompatParcelizer = "modalityOrder")
  val modalityOrder: Array<String>,
  @getSuccess(RemoteActionCompatParcelizer = "programGuid")
  val programGuid: String,
  @getSuccess(RemoteActionCompatParcelizer = "bioData")
  val bioData: List<ModalityNameHashRequest?>
)
