package o

import java.util.Calendar

/** The current time as a UTC calendar, for record timestamps. */
object CalendarProvider {
    fun now(): Calendar = Calendar.getInstance(utcZone)

    fun currentCalendar(): Calendar = now()
}

/** The UTC clock under the other name callers use. */
typealias CalendarUtils = CalendarProvider
