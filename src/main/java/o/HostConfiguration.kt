package o

/**
 * All three timeouts are milliseconds. The default 300000 ms is five minutes.
 */
data class HostConfiguration(
    /**
     * Returns Connection time out value
     */
    internal val mConnectionTimeout: Long = 300000L,

    /**
     * Returns Read time out value
     */
    internal val mReadTimeout: Long = 300000L,

    /**
     * Returns Write time out value
     */
    internal val mWriteTimeout: Long = 300000L,
    val baseUrl: String,
    internal val downStreamRoute: String,
    internal val environmentFlavour: String
)
