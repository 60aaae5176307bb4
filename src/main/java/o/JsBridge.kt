package o

/** The integrated SDK's bridge as the card view model holds it: [init] attaches the page, [execute] delivers a message. */
class JsBridge(private val listener: JsBridgeListener) {
    fun init(callback: BridgeInitListener) {
        listener.onAttach(PageState())
        callback.onInitSuccess("")
    }

    fun execute(message: String, callback: DataCallback) = listener.onMessage(message, callback)
}
