package o

/**
 * Annotation values differ from property names, such as clientRequestId tagged "requestid";
 * renaming a property leaves its tag unchanged.
 */
data class ServiceDeliveryRequest(
    @field:getSuccess(RemoteActionCompatParcelizer = "requestid")
    private val clientRequestId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "method")
    private val method: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "payLoad")
    private val payLoad: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "url")
    private val url: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "cin")
    private val cin: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    private val aliasDeviceId: String
)
