package app

/** The kernel's secure settings, as callers in this package name them. */
typealias SecureSettingsStore = o.SecureSettingsStore
