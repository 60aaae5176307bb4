package o

/**
 * Data class representing configuration data.
 *
 * @param id The unique identifier of the configuration data.
 * @param configId The identifier of the configuration.
 * @param token The token associated with the configuration.
 * @param data The actual configuration data in string format.
 */
data class AuxiliaryConfigDataResponseBody constructor(
    @ApiField(key = "id")
    private var id: Long = 0,

    @ApiField(key = "configId")
    val configId: String,

    @ApiField(key = "token")
    val token: String,

    @ApiField(key = "data")
    val data: String
)
