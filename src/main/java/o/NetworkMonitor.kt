package o

/** Tells whether the device is online (a network with internet access, validated). */
interface NetworkMonitor {
    fun isOnline(): Boolean
}
