/*
 * Builds Calendar instances set to the time zone that DateFormatter reports.
 */
package app

import java.util.Calendar

object CalendarFactory {

    @JvmStatic
    fun create(): Calendar = Calendar.getInstance().also { it.timeZone = o.DateFormatter.timeZone() }
}
