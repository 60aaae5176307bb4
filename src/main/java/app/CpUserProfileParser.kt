/*
 * Checks and decodes a TLV consumer profile. The top-level nodes give a version, a protected
 * profile node and a signature node. The signature is recomputed through QrRepository and compared
 * before the same repository decrypts the profile and its nested nodes are read into a
 * ConsumerDeviceProfile. parseProfile throws on any failure, and parseResult wraps it, turning
 * those exceptions into a Result that carries a ValidationResult code.
 */
package app

import com.sylatix.compass.data.bertlv.IntegrityCheckException
import com.sylatix.compass.data.bertlv.TlvParseException
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.*
import core.VendorConverter

class CpUserProfileParser(
    @JvmField val cpQrRepository: QrRepository
) {
    fun parseProfile(output: ByteArray): ConsumerDeviceProfile {
        val tlv2Tree = TlvNode.parse(output, false)
        // Top-level nodes are told apart by single bits of the first tag byte, not by the full
        // tag: the version is the first node whose byte has bit 0x02 set, so 0x42 matches.
        val versionNode = tlv2Tree.firstOrNull { it.tag.bytes[0].toInt() and 0x02 == 0x02 }
        val versionValue: Byte = if (versionNode != null) versionNode.value!![0] else 0x00

        // Only versions 1 and 2 pass. Byte is signed, so a value such as 0x90 reads as negative
        // and is rejected too, and a missing node falls back to 0x00 and fails.
        if (versionNode == null || versionValue <= 0x00 || versionValue >= 0x03) {
            val ver = versionNode?.value?.let { TextDecoder.decode(it) }
            throw TlvParseException("Invalid MWQR version. Version $ver")
        }

        // first throws NoSuchElementException when no node has bit 0x01 set. This happens before
        // the try, so it is not rewrapped, and parseResult reports it as code 100.
        val plainProfileNode = tlv2Tree.first { it.tag.bytes[0].toInt() and 0x01 == 0x01 }
        val encryptedProfileNode =
            tlv2Tree.firstOrNull { it.tag.bytes[0].toInt() and 0x03 == 0x03 }

        // The signature node must be present and match the signature computed over the profile and version
        val ciphertext = ArrayJoiner.join(plainProfileNode.encoded, versionNode.encoded)
        // The signed bytes are the whole encoded profile node, tag and length included, followed
        // by the whole encoded version node.
        val signature = cpQrRepository.sign(ciphertext)
        // A null signature, an absent node and a node with a null value all fail, because
        // contentEquals treats null as unequal to an array.
        if (encryptedProfileNode == null || signature == null || !signature.contentEquals(encryptedProfileNode.value)) {
            throw IntegrityCheckException("Integrity check not passed")
        }

        try {
            // A failed decryption comes back as null and becomes an IllegalArgumentException,
            // which the catch below rewraps as TlvParseException.
            val profile = cpQrRepository.decrypt(plainProfileNode.value)

            if (profile == null) {
                throw IllegalArgumentException("Could not decrypt profile information")
            }

            var cspDeviceId = ""
            var cspAcctId = ""
            var cspRid = ""
            var authMethods = AuthMethods(emptyList(), emptyList())
            var pinHash: ByteArray? = null
            var privateGuid: String? = null
            var modalities: TlvNode? = null

            // Each profile field is keyed by the low five bits of its tag: 0x85 and 0x1f gives
            // 0x05, the account id. Unlisted tags are skipped, and a repeated tag overwrites the
            // earlier value.
            for (tlv in TlvNode.parse(profile, true)) {
                when (tlv.tag.bytes[0].toInt() and 0x1f) {
                    0x04 -> cspDeviceId = TextDecoder.decode(tlv.value)
                    0x05 -> cspAcctId = UuidUtils.toUuidString(tlv.value)
                    0x06 -> cspRid = TextDecoder.decode(tlv.value)
                    0x07 -> authMethods = o.PersonalizationUpdate.decode(tlv.value)
                    0x08 -> pinHash = tlv.value
                    0x09 -> privateGuid = UuidUtils.toUuidString(tlv.value)
                    0x0a -> modalities = tlv
                }
            }

            // The three string fields start empty, so an absent tag and a tag that decodes to an
            // empty string are both rejected.
            if (cspDeviceId.isEmpty()) {
                throw TlvParseException("Consumer Device Number not set", tlv2Tree)
            }

            if (cspAcctId.isEmpty()) {
                throw TlvParseException("CP Account Id not set", tlv2Tree)
            }

            if (cspRid.isEmpty()) {
                throw TlvParseException("rId not set", tlv2Tree)
            }

            // Each child of the 0x0a node must be tag 0x0b, 0x0c or 0x0d and must hold a 0x0e
            // vendor node and a 0x0f modality node. Only the first vendor byte is used, and the
            // modality bytes are kept unchanged.
            val modalitiesList = mutableListOf<Pair<IIDAdvanceModality, ByteArray>>()
            if (modalities != null) {
                for (tlv3 in TlvNode.parse(modalities.value, true)) {
                    val modalityType: IIDAdvanceModalityType = when (tlv3.tag.bytes[0].toInt() and 0x1f) {
                        0x0b -> IIDAdvanceModalityType.FACE
                        0x0c -> IIDAdvanceModalityType.PALM_LEFT
                        0x0d -> IIDAdvanceModalityType.PALM_RIGHT
                        else -> throw TlvParseException("Unknown tag number for bio data: ${tlv3.tag.bytes[0].toInt() and 0x1f}", tlv2Tree)
                    }
                    val vendorNode = tlv3.children.firstOrNull { (it.tag.bytes[0].toInt() and 0x1f) == 0x0e }
                    val vendor = when (val nodeValue = vendorNode?.value) {
                        null -> throw TlvParseException("Vendor Tag is empty", tlv2Tree)
                        else -> VendorConverter.vendorToString(nodeValue[0])
                    }
                    val modalityNode = tlv3.children.firstOrNull { (it.tag.bytes[0].toInt() and 0x1f) == 0x0f }
                        ?: throw TlvParseException("Modality Tag is empty", tlv2Tree)

                    modalityNode.value?.let {
                        modalitiesList.add(
                            Pair(
                                IIDAdvanceModality(
                                    modalityType,
                                    vendor
                                ), it
                            )
                        )
                    } ?: throw TlvParseException("Modality Tag is empty", tlv2Tree)
                }
            }

            val logInfo = "Decoded MWQR \n" +
                    " Consumer Device Id: $cspDeviceId \n" +
                    "CP Account Id: $cspAcctId \n" +
                    "Rid: $cspRid \n" +
                    "Auth Methods: $authMethods \n" +
                    "Pin Hash: $pinHash \n" +
                    "Private GUID: $privateGuid \n" +
                    "Modalities: $modalitiesList"

            AppLogger.log("QrCPKUserProfileToByteArrayMapper", logInfo)

            val consumerDeviceNumber = versionValue.toInt()
            return ConsumerDeviceProfile(
                consumerDeviceNumber = cspDeviceId,
                cpAccountId = cspAcctId,
                rId = cspRid,
                authMethods = authMethods,
                pinHash = pinHash,
                privateGuid = privateGuid,
                bioDataModel = modalitiesList,
                version = consumerDeviceNumber
            )
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException and NoSuchElementException raised while decoding are
            // rewrapped with the parsed tree and the original cause.
            throw TlvParseException(e.message, tlv2Tree, e)
        } catch (e: NoSuchElementException) {
            throw TlvParseException(e.message, tlv2Tree, e)
        }
    }

    fun parseResult(cpUserProfile: ByteArray): Result<ConsumerDeviceProfile> {
        return try {
            Result.Success(parseProfile(cpUserProfile))
        } catch (e: Exception) {
            // Parse failures and integrity failures both map to code 1355 with different messages.
            // Any other exception maps to 100 with its message, which reads "null" when the
            // exception has none.
            Result.Failure(
                when (e) {
                    is TlvParseException -> ValidationResult(1355, "CP user profile parsing failed")
                    is IntegrityCheckException -> ValidationResult(1355, "Cp user profile integrity check failed")
                    else -> ValidationResult(100, e.message.toString())
                }
            )
        }
    }

    companion object
}
