package common

/**
 * The kernel's activation state as the activation screen's menu reads it: [get] answers from the
 * activation repository that the kernel's start installs.
 */
class ActivationState private constructor(private val repository: DeviceActivationRepository) {
    val status: Status
        get() = Status(repository.isActivated())

    class Status(val activated: Boolean)

    companion object {
        @Volatile
        private var state: ActivationState? = null

        @JvmStatic
        fun install(repository: DeviceActivationRepository) {
            state = ActivationState(repository)
        }

        @JvmStatic
        fun get(): ActivationState =
            state ?: throw IllegalStateException("ActivationState is not installed: the kernel has not started")
    }
}
