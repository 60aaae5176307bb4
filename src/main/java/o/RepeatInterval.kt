package o

/** The repeat interval of a job the settings reschedule. */
typealias RepeatInterval = common.ScheduleInterval
