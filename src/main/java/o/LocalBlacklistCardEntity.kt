/*
 * Holds one blacklisted card record for Gson, where five fields map to the serialized names given.
 * id is marked @Transient, so Gson leaves it out of both reading and writing.
 */
package o

import com.google.gson.annotations.SerializedName

data class LocalBlacklistCardEntity(
    @Transient
    val id: Int = 0,

    @field:SerializedName("rId")
    val rId: String,

    @field:SerializedName("programGuid")
    val programId: String,

    @field:SerializedName("consumerDeviceId")
    val consumerDeviceId: String?,

    @field:SerializedName("consumerDeviceNumber")
    val consumerDeviceNumber: String,

    @field:SerializedName("reliantApplicationGuid")
    val reliantAppGuid: String,

) {
    /**
     * Lets callers build a record from the five serialized values alone, with id fixed at 0.
     */
    constructor(
        rId: String,
        programId: String,
        consumerDeviceId: String?,
        consumerDeviceNumber: String,
        reliantAppGuid: String,
    ) : this(
        id = 0,
        rId = rId,
        programId = programId,
        consumerDeviceId = consumerDeviceId,
        consumerDeviceNumber = consumerDeviceNumber,
        reliantAppGuid = reliantAppGuid,
    )
}
