package o

/** The integrated SDK's message broker: the router of the page's calls, and where the next reply goes. */
class MessageBroker {
    var stub: DataCallback? = null
    lateinit var router: MessageRouter

    /** The router's session, once a page is attached. */
    val session: MessageRouter.Session?
        get() = if (::router.isInitialized) router.session else null
}
