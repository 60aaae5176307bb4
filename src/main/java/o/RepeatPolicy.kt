/*
 * An open holder that pairs a repeat interval with the TimeUnit it is measured in.
 */
package o

import java.util.concurrent.TimeUnit

open class RepeatPolicy(
    val repeatInterval: Long,
    val repeatIntervalTimeUnit: TimeUnit
)
