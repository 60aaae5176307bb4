/*
 * Decodes a Base64 string into a Parcel and reads from it a tagged float packed into a Long.
 */
package o

import android.os.Parcel
import android.util.Base64

public class ObservableBoolean(source: String) {
    @JvmField
    public val parcel: Parcel = Parcel.obtain()

    init {
        val bytes = Base64.decode(source, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        // Rewinds after unmarshall so reads start at the first byte.
        parcel.setDataPosition(0)
    }

    public fun readValue(): Long {
        val primitiveType = parcel.readByte()
        // Tag byte 1 or 2 selects a group; any other byte yields unspecified and no float is read.
        val optionGroup = when (primitiveType.toInt()) {
            1 -> ModernAsyncTask.Status.primary()
            2 -> ModernAsyncTask.Status.secondary()
            else -> ModernAsyncTask.Status.unspecified()
        }

        return if (ModernAsyncTask.Status.areEqual(optionGroup, ModernAsyncTask.Status.unspecified())) {
            PackedValue.unspecified()
        } else {
            // The mask stops sign extension: -1.0f has bits 0xBF800000, toLong gives
            // 0xFFFFFFFFBF800000, and masking leaves 0x00000000BF800000 before the group is ORed
            // in.
            PackedValue.fromBits(
                (java.lang.Float.floatToIntBits(parcel.readFloat()).toLong() and 0xFFFFFFFFL) or optionGroup
            )
        }
    }
}
