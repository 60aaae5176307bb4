package o

/**
 * Holds the application name.
 */
object ApplicationNameHolder {

    /**
     * Name of the application; reading it before it has been set throws.
     */
    @JvmStatic
    lateinit var applicationName: String
}
