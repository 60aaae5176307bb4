/*
 * Declares conversions between BioDataModel and tokens, as text or as bytes, and holds
 * StatusListener, a TokenEncoder built from a crypto service and a byte converter. Both of its
 * builders turn the model into bytes with utils.toBytes. The bytes are encrypted or encoded, then
 * joined to a version header: with a dot for text, by length-prefixed concatenation for bytes.
 * guidBytes picks how a program GUID becomes bytes from the configured conversion mode.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import core.HashCryptoService
import core.ProgramGuidConfig
import com.sylatix.compass.kernel.core.qrCrypto.InvalidBioTokenException
import com.sylatix.compass.kernel.core.qrCrypto.ProgramGUIDConversionMode
import com.sylatix.compass.kernel.core.qrCrypto.TokenHeaderOrder

interface PendingResult {
    class StatusListener(
        private val cryptoService: HashCryptoService,
        private val utils: BioTokenBytes,
        private val uuidUtils: UuidUtils
    ) : TokenEncoder {

        override fun buildToken(model: BioDataModel, includePreFill: Boolean): String {
            val sb = StringBuilder()
            // Walks the header parts in enum order; only VERSION appends text, and any other part
            // adds nothing.
            TokenHeaderOrder.values().forEach {
                when (it) {
                    TokenHeaderOrder.VERSION -> sb.append(BioTokenBytes.domainDecode(BioTokenBytes.stringToBytes("1")))
                    TokenHeaderOrder.PROGRAM_GUID -> {
                        // No program GUID is supplied here, so nothing is appended.
                        val programGUID: CharSequence? = null
                        if (programGUID != null && !TextChecks.isBlank(programGUID)) {
                            sb.append(",")
                            val programGuidBytes = guidBytes(null)
                            val programGuidEncoded = if (includePreFill) cryptoService.encryptToText(programGuidBytes) else BioTokenBytes.domainDecode(programGuidBytes)
                            sb.append(programGuidEncoded)
                        }
                    }

                    else -> {}
                }
            }

            val header: String = sb.toString()

            // With includePreFill the model bytes are encrypted to text; otherwise they only pass
            // through domainDecode.
            val bioData: String = if (includePreFill) {
                val decodeToBytes: ByteArray = utils.toBytes(model)
                cryptoService.encryptToText(decodeToBytes)
            } else {
                BioTokenBytes.domainDecode(utils.toBytes(model))
            }

            // The header and the body are joined by a single dot.
            return "$header.$bioData"
        }

        override fun buildBytes(model: BioDataModel, programGUID: String, includePreFill: Boolean): ByteArray {
            // Layout: the length-prefixed version, then the length-prefixed ciphertext of the
            // length-prefixed GUID followed by the model bytes, so the GUID sits inside the
            // encrypted part.
            val version: ByteArray = BioTokenBytes.withLengthPrefix(BioTokenBytes.stringToBytes("1"))

            val guid: ByteArray = guidBytes(programGUID)

            val dataIn = BioTokenBytes.concatAll(
                BioTokenBytes.withLengthPrefix(guid),
                utils.toBytes(model)
            )

            val bioData: ByteArray = BioTokenBytes.withLengthPrefix(
                cryptoService.encrypt(dataIn)
            )
            return BioTokenBytes.concatAll(version, bioData)
        }


        /**
         * BYTE_32 converts the string itself and throws NullPointerException on null; BYTE_16
         * hands the possibly null string to UuidUtils.toBytes.
         */
        private fun guidBytes(programGuid: String?): ByteArray {
            val guidBytes: ByteArray = when (ProgramGuidConfig.programGuidMode()) {
                ProgramGUIDConversionMode.BYTE_16 -> UuidUtils.toBytes(programGuid)
                ProgramGUIDConversionMode.BYTE_32 -> BioTokenBytes.stringToBytes(programGuid!!)
            }
            return guidBytes
        }
    }

    @Throws(InvalidBioTokenException::class)
    fun fromBytes(bytes: ByteArray): BioTokenModel

    @Throws(InvalidBioTokenException::class)
    fun tokenFor(programGuid: String, withPrefix: Boolean): BioTokenModel

    fun encode(model: BioDataModel, programGuid: String?, includePreFill: Boolean): String

    fun toBytes(model: BioDataModel, programGuid: String?): ByteArray
}
