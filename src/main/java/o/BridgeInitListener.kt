package o

/** Told when the integrated SDK's bridge is attached and ready for the request. */
interface BridgeInitListener {
    fun onInitSuccess(data: String)
}
