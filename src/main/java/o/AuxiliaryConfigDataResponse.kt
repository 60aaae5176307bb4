package o

/**
 * Property names differ from their annotation values, auxiliaryData and auxiliaryToken.
 */
data class AuxiliaryConfigDataResponse(
    @field:getSuccess(RemoteActionCompatParcelizer = "auxiliaryData")
    var data: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "auxiliaryToken")
    var token: String
)
