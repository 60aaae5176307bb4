package o

import com.dramevik.compass.util.convertor.Hex

/** Hex text of bytes, upper case, two digits a byte. */
object HexFormatter {
    @JvmStatic
    fun appendHex(builder: StringBuilder, b: Byte) {
        builder.append(Hex.fromBytes(b))
    }
}

/** The bytes that this hex text spells. */
fun String.fromHex(): ByteArray = Hex.toBytes(this)
