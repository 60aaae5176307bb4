package o

import kotlin.time.Duration
import kotlin.time.toDuration

/**
 * Kotlin's Long.toDuration (kotlin.time.DurationKt) under the name the SDKs call.
 */
object TimeConverter {
    @JvmStatic
    @JvmName("toDuration")
    fun toDuration(value: Long, unit: kotlin.time.DurationUnit): Duration = value.toDuration(unit)
}
