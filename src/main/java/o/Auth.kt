package o

import com.google.gson.annotations.SerializedName

/**
 * Model class representing authentication data with a list of allowed authentication methods and their modality types.
 * @property type List of authentication type.
 * @property modalityType List of authentication modality in conjunction with a corresponding authentication type.
 */
data class Auth(
    @SerializedName("type")
    var type: List<String>,

    @SerializedName("modalityType")
    var modalityType: List<String>?
)
