package common

/**
 * The index reset's access to the sync that rebuilds the index, installed when the kernel starts
 * and created on first use.
 */
class JobControllerEntryPoint(val syncHandler: Lazy<IndexSync>) {

    /** Runs the sync that rebuilds the index. */
    fun interface IndexSync {
        suspend fun runSync()
    }

    companion object {
        @Volatile
        private var entryPoint: JobControllerEntryPoint? = null

        @JvmStatic
        fun install(syncHandler: () -> IndexSync): JobControllerEntryPoint =
            JobControllerEntryPoint(lazy(syncHandler)).also { entryPoint = it }

        @JvmStatic
        fun get(): JobControllerEntryPoint =
            entryPoint ?: throw IllegalStateException("JobControllerEntryPoint is not installed: the kernel has not started")
    }
}
