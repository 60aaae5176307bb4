package o

/**
 * The kernel's entry to the reliant-app registration over the messenger: the register-device use
 * case installed when the kernel starts.
 */
class CompassDriver private constructor(private val registerDevice: RegisterDeviceUseCase) {

    fun registerDeviceUseCase(): RegisterDeviceUseCase = registerDevice

    /** Registers a reliant app with the kernel and answers its instance data or the failure. */
    fun interface RegisterDeviceUseCase {
        suspend fun execute(request: RegisterDeviceRequest): Result2<RegisterDeviceResponse>
    }

    companion object {
        @Volatile
        private var driver: CompassDriver? = null

        @JvmStatic
        fun install(registerDevice: RegisterDeviceUseCase): CompassDriver =
            CompassDriver(registerDevice).also { driver = it }

        @JvmStatic
        fun getInstance(): CompassDriver =
            driver ?: throw IllegalStateException("CompassDriver is not installed: the kernel has not started")
    }
}
