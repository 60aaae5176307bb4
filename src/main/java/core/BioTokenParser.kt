package core

import com.sylatix.compass.kernel.core.qrCrypto.InvalidBioTokenException
import com.sylatix.compass.kernel.core.qrCrypto.ProgramGUIDConversionMode
import com.sylatix.compass.kernel.core.qrCrypto.TokenHeaderOrder
import o.BioTokenModel
import o.BioTokenBytes
import o.TokenHeader
import o.UuidUtils

public class BioTokenParser(
    private val hashCryptoService: HashCryptoService,
    private val utils: BioTokenBytes,
    private val uuidUtils: UuidUtils
) : TokenParser {

    /**
     * The encoded flag is not read here. If the token has no second part, or the decrypted data
     * has no parts, the indexing fails and the caller gets InvalidBioTokenException.
     */
    override fun parseToken(token: ByteArray, encoded: Boolean): BioTokenModel {
        val byteParts = utils.splitModalities(token)
        try {
            val version = byteParts[0]
            val idB = hashCryptoService.decrypt(byteParts[1])
            val idData = utils.splitModalities(idB)
            val pgid = idData[0]
            // Every decrypted part after the program GUID counts as bio data. With only one
            // decrypted part, this list is empty.
            val bioIdParts = idData.subList(1, idData.size)
            val bioDataModel = utils.toBioDataModel(bioIdParts)
            return BioTokenModel(
                TokenHeader(utils.decode(version), decodeProgramGuid(pgid)),
                bioDataModel
            )
        } catch (e: IndexOutOfBoundsException) {
            // Only IndexOutOfBoundsException is rethrown this way; other exceptions pass
            // through unchanged.
            throw InvalidBioTokenException("Could not parse the information from token.")
        }
    }

    /**
     * In BYTE_16 mode the bytes are formatted as UUID text through uuidUtils. In BYTE_32 mode they
     * are decoded as plain text through utils.decode.
     */
    private fun decodeProgramGuid(pgid: ByteArray): String {
        return when (ProgramGuidConfig.programGuidMode()) {
            ProgramGUIDConversionMode.BYTE_16 -> uuidUtils.toText(pgid)
            ProgramGUIDConversionMode.BYTE_32 -> utils.decode(pgid)
        }
    }

    override fun parseToken(token: String, encoded: Boolean): BioTokenModel {
        val parts: List<String> = token.split(".")
        val header: String = if (parts.isNotEmpty()) {
            parts[0]
        } else {
            throw InvalidBioTokenException("Token does not contain header.")
        }
        val dataParts: List<String> = token.split(".")
        // the identity data follows the header after the first "."
        val data: String = if (dataParts.size > 1) {
            dataParts[1]
        } else {
            throw InvalidBioTokenException("Token does not contain identity data.")
        }

        var version: String? = null
        var programGuid: String? = null

        // Only the fields at the VERSION and PROGRAM_GUID ordinals are read, and extra
        // comma-separated fields are ignored. A header without a GUID field leaves programGuid
        // null.
        header.split(",").forEachIndexed { index, element ->
            if (index == TokenHeaderOrder.VERSION.ordinal) {
                version = utils.roundTrip(element)
            } else if (index == TokenHeaderOrder.PROGRAM_GUID.ordinal) {
                programGuid = decodeProgramGuid(
                    if (encoded) {
                        hashCryptoService.decodeBase(element)
                    } else {
                        utils.toDomainBytes(element)
                    }
                )
            }
        }
        when {
            // A missing or blank version stops the parse, but a null program GUID is accepted and
            // passed on to TokenHeader.
            version.isNullOrBlank() -> throw InvalidBioTokenException("Token header can not be parsed. Some information is missing.")
        }

        val tokenData = TokenHeader(version!!, programGuid)
        // Only the part after the first dot is decoded, so text after a second dot is dropped.
        val idBytes = if (encoded) {
            hashCryptoService.decodeBase(data)
        } else {
            utils.toDomainBytes(data)
        }

        return BioTokenModel(tokenData, utils.toBioDataModel(utils.splitModalities(idBytes)))
    }
}
