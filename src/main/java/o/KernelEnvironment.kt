package o

/**
 * The kernel's own environment as the config provider gives it (config()): the kernel's app id,
 * which the reliant-app checks always authorize, and whether the device is compromised.
 */
interface KernelEnvironment : app.CompromiseChecker {
    fun identifier(): String
}
