package o

/** The attached page: the replies that reach it while no call waits for one. */
class PageState {
    val replies = mutableListOf<String>()
}

/** Hands replies to the page while no call is waiting. */
class PageStateListener(private val state: PageState) : DataCallback {
    override fun onDataReceived(data: String) {
        state.replies.add(data)
    }
}

/** Hands the reply to the callback of the message being answered. */
class MessageReplyCallback(private val callback: CxpApiCallback) : DataCallback {
    override fun onDataReceived(data: String) = callback.onDataReceived(data)
}
