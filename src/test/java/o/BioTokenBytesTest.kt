/*
 * Round-trips biometric data models through the byte-level token code. One test writes a model to
 * bytes, splits the bytes into modality segments and maps them back. Another feeds a truncated
 * segment and expects a refusal. A third builds a whole token through a byte-reversing cipher and
 * parses it back.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.kernel.core.qrCrypto.InvalidBioTokenException
import core.BioTokenParser
import core.HashCryptoService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The binary bio token's modality segments (BioTokenBytes, read back through BioDataModelMapper). */
class BioTokenBytesTest {
    @Test
    fun faceAndRightPalmComeBackFromTheirSegments() {
        val model = BioDataModel(FaceModel(byteArrayOf(1, 2, 3), "truststamp"), null, PalmData(byteArrayOf(9), true, "redrock"), null)
        // The steps run in order: the bytes must be split into segments before they can be mapped
        // back to a model.
        val back = BioTokenBytes.toBioDataModel(BioTokenBytes.splitModalities(BioTokenBytes.toBytes(model)))
        assertArrayEquals(byteArrayOf(1, 2, 3), back.faceModel!!.hash)
        assertArrayEquals(byteArrayOf(9), back.rightPalm!!.hash)
        assertNull(back.leftPalm)
    }

    @Test(expected = InvalidBioTokenException::class)
    fun aLengthPastTheEndIsRefused() {
        BioTokenBytes.splitModalities(byteArrayOf(0, 5, 1))
    }

    @Test
    fun theByteTokenCarriesVersionProgramGuidAndBioData() {
        // A cipher that reverses the bytes, so the test sees the token go through it both ways.
        val cipher = object : HashCryptoService {
            override fun encrypt(data: ByteArray) = data.reversedArray()
            override fun encodeToString(data: ByteArray) = EncodingUtils.encode(encrypt(data))
            override fun decrypt(data: ByteArray) = data.reversedArray()
            override fun decodeFromString(text: String) = decrypt(EncodingUtils.decode(text))
        }
        val guid = "0f8fad5b-d9cb-469f-a165-70867728950e"
        val model = BioDataModel(null, PalmData(byteArrayOf(7, 7), false, "redrock"), null, null)
        // Builder and parser share the cipher and the same helper objects, so the reversal applied
        // on build is undone on parse and the header and palm come back as written.
        val bytes = PendingResult.StatusListener(cipher, BioTokenBytes, UuidUtils).buildBytes(model, guid, false)
        val token = BioTokenParser(cipher, BioTokenBytes, UuidUtils).parseToken(bytes, false)
        assertEquals(TokenHeader("1", guid), token.header)
        assertArrayEquals(byteArrayOf(7, 7), token.identity.leftPalm!!.hash)
    }
}
