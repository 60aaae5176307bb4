/*
 * Kotlin's Duration (kotlin.time) as the SDKs' Java code carries it: a span held as a long count of
 * whole milliseconds (rawValue), with the Duration members those callers use (minus, toMillis,
 * boxing with of). Each computation hands on to kotlin.time.Duration.
 */
package o

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class TimeSpan private constructor(private val duration: Duration) {

    /** The span in whole milliseconds. */
    @JvmField
    val rawValue: Long = duration.inWholeMilliseconds

    /** The span as Kotlin's Duration, for Kotlin functions that take a Duration? (boxed on the JVM). */
    @JvmName("toDuration")
    fun toDuration(): Duration? = duration

    override fun equals(other: Any?): Boolean = other is TimeSpan && other.duration == duration

    override fun hashCode(): Int = duration.hashCode()

    override fun toString(): String = duration.toString()

    companion object {
        /** A span of the given milliseconds as an object. */
        @JvmStatic
        fun of(rawValue: Long): TimeSpan = TimeSpan(rawValue.milliseconds)

        /** Duration.minus of two spans in milliseconds. */
        @JvmStatic
        fun minus(rawValue: Long, other: Long): Long = (rawValue.milliseconds - other.milliseconds).inWholeMilliseconds

        /** Duration.inWholeMilliseconds. */
        @JvmStatic
        fun toMillis(rawValue: Long): Long = rawValue.milliseconds.inWholeMilliseconds
    }
}
