package o

data class LocalBlacklistQREntity (

    @Transient
    val id: Int,

    @JsonField("rId")
    val rId: String,

    @JsonField("programGuid")
    val programId: String,

    @JsonField("consumerDeviceNumber")
    val consumerDeviceNumber: String,

    @JsonField("reliantApplicationGuid")
    val reliantAppGuid: String,

) {
    constructor (rId: String, programId: String,
                 consumerDeviceNumber: String, reliantAppGuid: String)
            : this(0, rId = rId, programId = programId,
        consumerDeviceNumber = consumerDeviceNumber,
        reliantAppGuid = reliantAppGuid)
}
