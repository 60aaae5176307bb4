package o

/** Receives the JSON reply of a call through the integrated SDK's bridge. */
interface DataCallback {
    fun onDataReceived(data: String)
}

typealias CxpApiCallback = DataCallback
