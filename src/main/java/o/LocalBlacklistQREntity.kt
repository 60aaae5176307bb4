/*
 * Represents one blacklisted QR record that Gson reads and writes under the listed JSON keys.
 * Because id is a transient JVM field, Gson skips it and it never appears in JSON.
 */
package o

import com.google.gson.annotations.SerializedName

data class LocalBlacklistQREntity (

    @Transient
    val id: Int,

    @SerializedName("rId")
    val rId: String,

    @SerializedName("programGuid")
    val programId: String,

    @SerializedName("consumerDeviceNumber")
    val consumerDeviceNumber: String,

    @SerializedName("reliantApplicationGuid")
    val reliantAppGuid: String,

) {
    /**
     * Creates a record without an id, which then defaults to 0.
     */
    constructor (rId: String, programId: String,
                 consumerDeviceNumber: String, reliantAppGuid: String)
            : this(0, rId = rId, programId = programId,
        consumerDeviceNumber = consumerDeviceNumber,
        reliantAppGuid = reliantAppGuid)
}
