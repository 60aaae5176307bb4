/*
 * Kotlin's toDuration (kotlin.time) as the SDKs' Java code calls it: a value in a unit becomes a
 * span held as whole milliseconds (see TimeSpan).
 */
package o

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object TimeSpans {
    /** Long.toDuration(unit), in whole milliseconds. */
    @JvmStatic
    fun toTimeSpan(value: Long, unit: DurationUnit): Long = value.toDuration(unit).inWholeMilliseconds
}
