package o

import com.google.gson.annotations.SerializedName

/**
 * Model class for Symmetric Key Response.
 */
data class CPSymmetricKeyResponse(

    @SerializedName("symmetricKey")
    var symmetricKey: String,

    /** Serialized under the key "sharedSpaceSymmetricKey". */
    @SerializedName("sharedSpaceSymmetricKey")
    var programSpaceSymmetricKey: String,

    @SerializedName("encryptionKey")
    var encryptionKey: String,

    @SerializedName("dataIntegrityKey")
    var dataIntegrityKey: String,

    @SerializedName("passcodeKey")
    var passcodeKey: String,

    @SerializedName("logEncryptionKey")
    var logEncryptionKey: String
)
