package common

import java.util.concurrent.TimeUnit

/** The repeat interval of a scheduled kernel job. */
open class ScheduleInterval(val value: Long, val unit: TimeUnit)
