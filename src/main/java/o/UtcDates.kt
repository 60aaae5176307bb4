/*
 * Formats a Date as ISO-8601 UTC text with milliseconds; a new SimpleDateFormat per call avoids
 * sharing its mutable state.
 */
@file:JvmName("UtcDates")

package o

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val utcZone: TimeZone = TimeZone.getTimeZone("UTC")

fun Date.toIsoString(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    sdf.timeZone = utcZone
    return sdf.format(this)
}
