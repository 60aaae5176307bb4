package o

import android.database.Cursor

/**
 * Room's cursor helpers (androidx.room.util, a Kotlin file facade that Kotlin code cannot name)
 * under the name the generated DAO classes call; each member hands on to Room.
 */
object CursorUtil {
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(c, name)

    @JvmStatic
    fun getColumnIndex(c: Cursor, name: String): Int = androidx.room.util.getColumnIndex(c, name)
}
