package o

import java.util.Date
import java.util.TimeZone

/** Formats the kernel's record timestamps: ISO-8601 in UTC with milliseconds ("...T...Z"). */
object DateFormatter {
    fun format(date: Date): String = date.toIsoString()

    fun timeZone(): TimeZone = utcZone
}

/** The timestamp formatter under the other names callers use. */
typealias DateFormats = DateFormatter

typealias DateFormatUtils = DateFormatter
