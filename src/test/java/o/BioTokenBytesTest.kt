package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.kernel.core.qrCrypto.InvalidBioTokenException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The binary bio token's modality segments (PendingResults, read back through BioDataModelMapper). */
class BioTokenBytesTest {
    @Test
    fun faceAndRightPalmComeBackFromTheirSegments() {
        val model = BioDataModel(SKMSException(byteArrayOf(1, 2, 3), "truststamp"), null, PalmData(byteArrayOf(9), true, "redrock"), null)
        val back = PendingResults.toBioDataModel(PendingResults.splitModalities(PendingResults.toBytes(model)))
        assertArrayEquals(byteArrayOf(1, 2, 3), back.faceModel!!.hash)
        assertArrayEquals(byteArrayOf(9), back.rightPalm!!.hash)
        assertNull(back.leftPalm)
    }

    @Test(expected = InvalidBioTokenException::class)
    fun aLengthPastTheEndIsRefused() {
        PendingResults.splitModalities(byteArrayOf(0, 5, 1))
    }
}
