package app

/** The kernel's logging facade, under the name the common screen logs through. */
typealias SettingsSync = o.Logger
