package o

/**
 * Model class representing authentication data with a list of allowed authentication methods and their modality types.
 * @property type List of authentication type.
 * @property modalityType List of authentication modality in conjunction with a corresponding authentication type.
 */
data class Auth(
    @ApiField(key = "type")
    var type: List<String>,

    @ApiField(key = "modalityType")
    var modalityType: List<String>?
)
