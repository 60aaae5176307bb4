/*
 * Checks TlvNode.parse on short hex inputs. The inputs are a constructed tag with two primitive
 * children, leading zero bytes before a node whose length is in long form, and input that ends
 * inside a length field. Round trips compare encode() with the bytes that were parsed, and the
 * failure case reads from the exception the nodes collected before the error.
 */
package o

import com.dramevik.compass.util.convertor.Hex
import com.sylatix.compass.data.bertlv.TlvParseException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/**
 * The BER-TLV codec that the CP user profile is read with (TlvNode.parse): nested nodes, padding, long lengths,
 * and a broken length.
 */
class TlvNodeTest {

    @Test
    fun constructedTagIsParsedIntoItsChildrenAndEncodesBack() {
        // 6A with length 07 holds 4E 01 02 and 4F 02 AA BB, 3 + 4 = 7 bytes, so the two children
        // fill it exactly and the second child's value is AA BB.
        val data = Hex.toBytes("6A074E01024F02AABB")
        val nodes = TlvNode.parse(data, true)

        assertEquals(1, nodes.size)
        assertEquals(2, nodes[0].children().size)
        assertArrayEquals(Hex.toBytes("AABB"), nodes[0].children()[1].valueBytes())
        assertArrayEquals(data, nodes[0].encode())
    }

    @Test
    fun paddingIsSkippedAndLongLengthsAreRead() {
        val value = ByteArray(128) { it.toByte() }
        val header = Hex.toBytes("448180") // tag 44, length 0x80 in long form
        // 128 needs the long form because it does not fit the short form's 0 to 127; 81 says one
        // length byte follows, and that byte is 80.
        val nodes = TlvNode.parse(Hex.toBytes("0000") + header + value, true)

        assertEquals(1, nodes.size)
        assertArrayEquals(value, nodes[0].valueBytes())
        // The encoded node starts at the header, so the two skipped padding bytes are not part of
        // the round trip.
        assertArrayEquals(header + value, nodes[0].encode())
    }

    @Test
    fun truncatedLengthFailsWithTheNodesReadBeforeIt() {
        try {
            // 44 01 01 is a complete node. 45 is followed by 82, a long-form length that announces
            // two length bytes, but only 01 remains.
            TlvNode.parse(Hex.toBytes("440101458201"), true)
            fail()
        } catch (e: TlvParseException) {
            assertEquals(1, e.resultsSoFar.size)
            assertArrayEquals(Hex.toBytes("01"), e.resultsSoFar[0].valueBytes())
        }
    }
}
