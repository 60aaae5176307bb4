package o

/**
 * Session and transfer parameters of the SAM protocol: timeouts, keep-alive and poll interval,
 * session and frame limits, retries and chunk size.
 */
interface ProtocolConfig : workspace.LogConfig {
    fun getSessionTimeout(): Long

    fun getIdleTimeout(): Long

    fun getKeepAlive(): Long

    fun getMaxSessions(): Int

    fun getPollInterval(): Long

    fun getMaxFrameSize(): Int

    fun getRetryCount(): Int

    fun getRetryDelay(): Long

    fun getChunkSize(): Int
}
