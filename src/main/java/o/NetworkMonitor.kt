package o

/** Tells whether the device is online (a network with internet access, validated), under the names its users ask it by. */
interface NetworkMonitor {
    fun isOnline(): Boolean

    fun isNetworkAvailable(): Boolean = isOnline()

    fun isConnected(): Boolean = isOnline()
}
