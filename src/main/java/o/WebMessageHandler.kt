/*
 * Connects a page's JavaScript bridge to a MessageRouter. onAttach creates the router and links it
 * with the broker; onMessage parses each message, resets the router's session state and executes
 * the requested method. onAttach must run first, because onMessage reads broker.router. Each call
 * replaces broker.stub with a wrapper around its own argument.
 */
package o

import java.util.Objects

class WebMessageHandler(
    private val bridge: BridgeContext,
) : JsBridgeListener {
    override fun onAttach(state: PageState) {
        val broker = bridge.broker
        broker.stub = PageStateListener(state)

        val context = bridge.activity
        val compatibility = bridge.resource

        val router = MessageRouter(context)
        broker.router = router
        router.attach(broker)
    }

    override fun onMessage(
        input: String,
        cxpApiCallback: CxpApiCallback,
    ) {
        val broker = bridge.broker
        broker.stub = MessageReplyCallback(cxpApiCallback)

        val router = broker.router
        val parsed = router.parse(input)

        // Input that cannot be parsed is reported through router.receiver, and nothing is
        // executed.
        if (parsed == null) {
            router.receiver.report("failed", "Not a avalid JSON")
            return
        }
        router.method = ""
        val session = router.session
        // Without a session, error 2001 is reported and the message is dropped, with router.method
        // already reset to empty.
        if (session == null) {
            router.report("", MessageRouter.errorResult(2001, MessageRouter.defaultMessage))
            return
        }

        val ready = router.ready
        // Clears the session's earlier state and stores the parsed map as its cache before
        // execution.
        session.active = false
        session.cache.clear()
        TelemetryConfiguration.enabled = true
        session.pending.clear()
        session.cache = parsed
        val uiThreadHandler = session.telemetry
        TelemetryConfiguration.update(false)
        session.connected = false
        router.ready = false
        router.method =
            if (parsed.containsKey("invokeMethod")) {
                Objects.requireNonNull(
                    parsed["invokeMethod"],
                ).toString()
            } else {
                ""
            }
        val apiName =
            if (parsed.containsKey("apiName")) {
                Objects.requireNonNull(parsed["apiName"]).toString()
            } else {
                ""
            }
        // saveState is true only when the key exists and its value reads Y in either case. A
        // missing invokeMethod or apiName becomes an empty string.
        val saveState =
            parsed.containsKey("saveState") &&
                Objects.requireNonNull(
                    parsed["saveState"],
                ).toString().equals("Y", ignoreCase = true)
        session.execute(
            router.method!!,
            "",
            apiName,
            saveState,
            "",
        )
    }
}
