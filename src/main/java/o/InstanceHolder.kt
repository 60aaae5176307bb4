package o

/** The integrated SDK's bridge as the card view model holds it: [init] attaches the page, [execute] delivers a message. */
class InstanceHolder(private val listener: JsBridgeListener) {
    fun init(callback: hash) {
        listener.onAttach(PageState())
        callback.ReaderException("")
    }

    fun execute(message: String, callback: DataCallback) = listener.onMessage(message, callback)
}
