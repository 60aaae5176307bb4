package o

/** The repositories that the kernel's screens take from the service locator. */
interface KernelRepositories {
    fun logFileRepository(): app.UploadLogFileRepository
}
