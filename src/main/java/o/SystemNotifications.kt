package o

/** The system's notifications (AndroidX NotificationManagerCompat), under the name the receivers use. */
typealias SystemNotifications = androidx.core.app.NotificationManagerCompat
