package o

/**
 * What the kernel-update notification's actions ask for: download the offered kernel package, or
 * hand the downloaded one to the package installer.
 */
interface CpkUpdateManager {
    fun download()

    fun install()
}
