package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.qrCrypto.InvalidBioTokenException

/**
 * Byte-level helpers used to build and parse the binary bio token.
 */
object BioTokenBytes {
    /**
     * Build the binary token. Each modality becomes its own length-prefixed segment
     * holding the length-prefixed tag, template and trailing marker.
     *
     * Order is F0, P0, P1.
     */
    fun toBytes(bioDataModel: BioDataModel): ByteArray {
        // Absent modalities add no segment, so an empty model yields an empty array.
        val segments = mutableListOf<ByteArray>()

        bioDataModel.faceModel?.let { face ->
            val tag = withLengthPrefix("F0".toByteArray(HeaderScrollingViewBehavior.charset))
            val template = withLengthPrefix(face.hash)
            val marker = withLengthPrefix("TS".toByteArray(HeaderScrollingViewBehavior.charset))
            // Segment layout is prefix(prefix(tag) + prefix(template) + prefix(marker)). A
            // 100-byte template gives 4 + 102 + 4 = 110 inner bytes, 112 with the outer prefix.
            segments += withLengthPrefix(concat(listOf(tag, template, marker)))
        }

        bioDataModel.leftPalm?.let { left ->
            val tag = withLengthPrefix("P0".toByteArray(HeaderScrollingViewBehavior.charset))
            val template = withLengthPrefix(left.hash!!)
            val marker = withLengthPrefix("RR".toByteArray(HeaderScrollingViewBehavior.charset))
            segments += withLengthPrefix(concat(listOf(tag, template, marker)))
        }

        bioDataModel.rightPalm?.let { right ->
            val tag = withLengthPrefix("P1".toByteArray(HeaderScrollingViewBehavior.charset))
            val template = withLengthPrefix(right.hash!!)
            val marker = withLengthPrefix("RR".toByteArray(HeaderScrollingViewBehavior.charset))
            segments += withLengthPrefix(concat(listOf(tag, template, marker)))
        }

        // Segment order is face, left palm, right palm, whatever order they were filled in.
        return concat(segments)
    }

    /**
     * Walk a byte array of length-prefixed segments and return the inner bodies
     * (without their length headers). Stops at a zero length.
     */
    fun splitModalities(byteArray: ByteArray): List<ByteArray> {
        val out = mutableListOf<ByteArray>()
        var index = 0
        while (index < byteArray.size) {
            val startByteNumber = index + 2
            // A full two-byte header must fit before any length is read.
            if (startByteNumber > byteArray.size) {
                throw InvalidBioTokenException("Modality does not contain all the information.")
            }
            val lengthBytes = byteArray.copyOfRange(index, startByteNumber)
            val length = CommonUtils.bytesToLength(lengthBytes)
            // A zero length ends the walk; any bytes after it are ignored without error.
            if (length == 0) break
            // Rejects a declared length that would run past the end of the array.
            if (length < 0 || length > byteArray.size - startByteNumber) {
                throw InvalidBioTokenException("Modality does not contain all the information.")
            }
            val newStartingIndex = length + index + 2
            val segment = byteArray.copyOfRange(startByteNumber, newStartingIndex)
            out.add(segment)
            index += length + 2
        }
        return out
    }

    /**
     * Parse modality segments back into a [BioDataModel], keyed by the 2-character
     * tag (F0 / P0 / P1). Segments with other tags are ignored.
     */
    @Throws(InvalidBioTokenException::class)
    fun toBioDataModel(modalities: List<ByteArray>): BioDataModel {
        // A repeated tag overwrites the earlier template for that modality.
        val parsed = linkedMapOf<IIDAdvanceModalityType, ByteArray>()
        modalities.forEachIndexed { _, segment ->
            val fields = splitModalities(segment)
            // Each segment must hold exactly tag, template and marker; the marker's value is never
            // checked.
            if (fields.size != 3) {
                throw InvalidBioTokenException("Modality does not contain all the information.")
            }
            when (String(fields[0], HeaderScrollingViewBehavior.charset)) {
                "F0" -> parsed[IIDAdvanceModalityType.FACE] = fields[1]
                "P0" -> parsed[IIDAdvanceModalityType.PALM_LEFT] = fields[1]
                "P1" -> parsed[IIDAdvanceModalityType.PALM_RIGHT] = fields[1]
                // Any other tag is ignored.
            }
        }
        // Throws when no segment carried a recognised tag, including an empty input list.
        if (parsed.isEmpty()) {
            throw InvalidBioTokenException("Modality does not contain all the information.")
        }
        return BioDataModelMapper.toBioDataModel(parsed, null)
    }

    private fun concat(list: List<ByteArray>): ByteArray = CommonUtils.concat(list)

    fun concatAll(vararg arrays: ByteArray): ByteArray = CommonUtils.concat(arrays.toList())

    /** Two-byte length prefix followed by the bytes. */
    fun withLengthPrefix(bytes: ByteArray): ByteArray {
        val len = bytes.size
        val out = ByteArray(2 + len)
        System.arraycopy(LengthCodec.lengthToBytes(len), 0, out, 0, 2)
        System.arraycopy(bytes, 0, out, 2, len)
        return out
    }

    /** Encodes the bytes as text with [EncodingUtils]. */
    fun domainDecode(bytes: ByteArray): String =
        EncodingUtils.encode(bytes)

    /** Encode this string as bytes in the token charset. */
    fun stringToBytes(content: String): ByteArray =
        content.toByteArray(HeaderScrollingViewBehavior.charset)

    /** Decodes the string with [EncodingUtils] and reads the result back as text. */
    fun roundTrip(content: String): String = String(EncodingUtils.decode(content), HeaderScrollingViewBehavior.charset)

    /** Decodes the string with [EncodingUtils]. */
    fun toDomainBytes(content: String): ByteArray = EncodingUtils.decode(content)

    /** Reads the bytes as text in the token charset. */
    fun decode(bytes: ByteArray): String =
        String(bytes, HeaderScrollingViewBehavior.charset)
}
