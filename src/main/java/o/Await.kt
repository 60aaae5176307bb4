package o

import com.sylatix.compass.data.model.BioDataModel

/**
 * The bio token's two parts that share one cipher: its encoder and its parser (AppComponent); the biometric
 * screen's bio token crypto (PendingResult), each member handed to the part that does it.
 */
class Await(
    private val pendingResultListener: PendingResultListener,
    private val releasable: Releasable
) : PendingResult {
    override fun fromBytes(bytes: ByteArray): BioTokenModel = releasable.parseToken(bytes, true)

    /** [programGuid] is the token text, whose header and data are base-64 when [withPrefix] (the request's encrypt flag). */
    override fun tokenFor(programGuid: String, withPrefix: Boolean): BioTokenModel = releasable.parseToken(programGuid, withPrefix)

    override fun encode(model: BioDataModel, programGuid: String?, includePreFill: Boolean): String =
        pendingResultListener.buildToken(model, includePreFill)

    override fun toBytes(model: BioDataModel, programGuid: String?): ByteArray =
        pendingResultListener.buildBytes(model, requireNotNull(programGuid), true)
}
