package o

/** Whether the device has a validated internet connection (ConnectivityCheck), under the names its users ask it by. */
interface NetworkMonitor {
    fun isNetworkAvailable(): Boolean

    fun isConnected(): Boolean = isNetworkAvailable()

    fun isOnline(): Boolean = isNetworkAvailable()
}
