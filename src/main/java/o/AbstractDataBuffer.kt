package o

/**
 * Holds the application name.
 */
object AbstractDataBuffer {

    /**
     * Name of the application; reading it before it has been set throws.
     */
    @JvmStatic
    lateinit var applicationName: String
}
