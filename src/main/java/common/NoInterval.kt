package common

import java.util.concurrent.TimeUnit

/** No repeat interval: the job runs once. */
class NoInterval : ScheduleInterval(0, TimeUnit.MILLISECONDS)
