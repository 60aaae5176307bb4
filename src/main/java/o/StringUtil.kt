package o

/**
 * Room's SQL string helper (androidx.room.util, a Kotlin file facade that Kotlin code cannot
 * name) under the name the generated DAO classes call; it hands on to Room.
 */
object StringUtil {
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(builder, count)
}
