/*
 * Wraps a byte array as a parcelable response and compares instances by the array's contents, so
 * equal bytes give equal objects and equal hash codes.
 */
package com.sylatix.compass.model.batch.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Arrays

@Parcelize
data class ReadApplicationBlobResponse(val data: ByteArray) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReadApplicationBlobResponse

        // Compares element by element, whereas the generated data-class equality would compare
        // only array references.
        if (!Arrays.equals(data, other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(data)
    }
}
