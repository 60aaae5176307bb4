package o

/** The kernel's notifications, under the name the workers and receivers use. */
typealias KernelNotificationManager = KernelNotifier
