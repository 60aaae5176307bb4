/*
 * Supplies fixed protocol settings: each getter returns a constant and reads no state or input, so
 * every instance yields the same timeouts, limits and retry values.
 */
package o

internal class SamProtocolConfig : ProtocolConfig {

    override fun getSessionTimeout(): Long = 14L

    override fun getIdleTimeout(): Long = 30L

    override fun getKeepAlive(): Long = 24L

    override fun getMaxSessions(): Int = 100

    override fun getPollInterval(): Long = 3L

    override fun getMaxFrameSize(): Int = 100

    override fun getRetryCount(): Int = 5

    override fun getRetryDelay(): Long = 5L

    override fun getChunkSize(): Int = 50
}
