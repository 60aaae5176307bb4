package o

/** The foreground notification of a worker (id, notification, service type): WorkManager's own. */
typealias ForegroundNotificationInfo = androidx.work.ForegroundInfo
