package o

import java.util.concurrent.TimeUnit

/** A delay of a given length in a given unit. */
open class DelayPolicy(val delay: Long, val unit: TimeUnit)
