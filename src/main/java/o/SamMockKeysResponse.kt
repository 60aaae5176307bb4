/*
 * Gson-mapped set of four key strings, read from JSON fields AUT, MAC, ENC and PURSE into the four
 * properties.
 */
package o

import com.google.gson.annotations.SerializedName

data class SamMockKeysResponse(
    @SerializedName("AUT")
    var integrityKey: String,
    @SerializedName("MAC")
    var macKey: String,
    @SerializedName("ENC")
    var encryptionKey: String,
    @SerializedName("PURSE")
    var counterPurseKey: String
) {
    /**
     * Labels each value by its JSON field name rather than its property name.
     */
    override fun toString(): String =
        "SamMockKeysResponse(aut=$integrityKey, mac=$macKey, enc=$encryptionKey, purse=$counterPurseKey)"
}
