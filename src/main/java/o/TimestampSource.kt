package o

import kotlin.time.Duration

/**
 * Kotlin's Duration.inWholeMilliseconds under the name the SDKs call.
 */
object TimestampSource {
    @JvmStatic
    @JvmName("toMillis")
    fun toMillis(duration: Duration): Long = duration.inWholeMilliseconds
}
