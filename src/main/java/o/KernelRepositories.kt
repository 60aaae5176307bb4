package o

/** The repositories and managers that the kernel's screens and receivers take from the service locator. */
interface KernelRepositories {
    fun logFileRepository(): app.UploadLogFileRepository

    fun updateManager(): CpkUpdateManager
}
