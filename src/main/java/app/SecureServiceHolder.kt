/*
 * Holds a SecureSettingsStore so it can be passed as one object.
 */
package app

internal class SecureServiceHolder(
    val secureService: SecureSettingsStore
)
