package common

/** The kernel's settings screen (logging, log upload, scheduler intervals) stands as o.NonNullApi. */
typealias SettingsScreenActivity = o.NonNullApi
