package o

/** Deactivates the kernel: its provisioned SAM is terminated and its data cleared. */
interface KernelDeactivator {
    suspend fun deactivate()
}
