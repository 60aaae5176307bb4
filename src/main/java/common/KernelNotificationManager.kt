package common

/** The kernel's notifications, as callers in this package name them. */
typealias KernelNotificationManager = o.KernelNotifier
