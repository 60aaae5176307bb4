package o

/**
 * Each field's getSuccess tag carries a short upper-case key; toString labels fields by those
 * keys.
 */
data class SamMockKeysResponse(
    @getSuccess(RemoteActionCompatParcelizer = "AUT")
    var integrityKey: String,
    @getSuccess(RemoteActionCompatParcelizer = "MAC")
    var macKey: String,
    @getSuccess(RemoteActionCompatParcelizer = "ENC")
    var encryptionKey: String,
    @getSuccess(RemoteActionCompatParcelizer = "PURSE")
    var counterPurseKey: String
) {
    /**
     * Prints every key value in full.
     */
    override fun toString(): String =
        "SamMockKeysResponse(aut=$integrityKey, mac=$macKey, enc=$encryptionKey, purse=$counterPurseKey)"
}
