package o

/**
 * Model class for Symmetric Key Response.
 */
data class CPSymmetricKeyResponse(

    @ApiField(key = "symmetricKey")
    var symmetricKey: String,

    /** Serialized under the key "sharedSpaceSymmetricKey". */
    @ApiField(key = "sharedSpaceSymmetricKey")
    var programSpaceSymmetricKey: String,

    @ApiField(key = "encryptionKey")
    var encryptionKey: String,

    @ApiField(key = "dataIntegrityKey")
    var dataIntegrityKey: String,

    @ApiField(key = "passcodeKey")
    var passcodeKey: String,

    @ApiField(key = "logEncryptionKey")
    var logEncryptionKey: String
)
