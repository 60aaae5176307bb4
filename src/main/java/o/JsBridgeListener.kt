package o

/** The integrated SDK's page side: attached once, then each web message with the callback its reply goes to. */
interface JsBridgeListener {
    fun onAttach(state: PageState)

    fun onMessage(input: String, cxpApiCallback: CxpApiCallback)
}
