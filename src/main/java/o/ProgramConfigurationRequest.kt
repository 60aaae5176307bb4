package o

/**
 * The field is private but still appears in the data class's toString.
 */
data class ProgramConfigurationRequest(
    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    private val aliasDeviceId: String,
)
