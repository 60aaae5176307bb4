/*
 * Maps a theme and resource id to an ImageVector entry with its configuration flags. Each entry is
 * held through a WeakReference, so the garbage collector may clear it, and get() on the reference
 * then returns null.
 */
package o

import androidx.compose.ui.graphics.vector.ImageVector
import android.content.res.Resources
import java.lang.ref.WeakReference

internal class ImageVectorCache {
    @JvmField
    val imageVectorCache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    /**
     * Equality compares theme and id, and the hash combines both with factor 31, so equal keys
     * always hash alike.
     */
    class Key(private val theme: Resources.Theme, private val id: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Key) {
                return false
            }

            if (theme != other.theme) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String =
            "Key(theme=$theme, id=$id)"
    }

    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
}
