package o

import com.sylatix.compass.data.model.BioDataModel

/** Writes bio data as a bio token, as text or as bytes (PendingResult.StatusListener). */
interface TokenEncoder {
    fun buildToken(model: BioDataModel, includePreFill: Boolean): String

    fun buildBytes(model: BioDataModel, programGUID: String, includePreFill: Boolean): ByteArray
}
