package common

/** The kernel's activation state, as callers in this package name it. */
typealias DeviceActivationRepository = o.DeviceActivationRepository
