package app

/** The kernel's activation state, as the security manager names it (its account is removed on deactivation). */
typealias AvailabilityErrorNotifications = o.DeviceActivationRepository
