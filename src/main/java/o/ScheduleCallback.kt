package o

/** The settings screen's name for the scheduler rows' listener. */
typealias ScheduleCallback = common.SchedulerPreferenceListener
