/*
 * Produces Date instants from a Calendar set to the UTC zone.
 */
package o

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object UtcClock {

    fun now(): Date =
        Calendar.getInstance()
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .time

    /**
     * Adds three minutes through the minute field, and the lenient calendar carries overflow into
     * the hour, so 10:58 becomes 11:01.
     */
    fun plusThreeMinutes(): Date =
            Calendar.getInstance()
                    .apply { timeZone = TimeZone.getTimeZone("UTC")
                    set(Calendar.MINUTE, get(Calendar.MINUTE) + 3 )  }
                    .time
}
