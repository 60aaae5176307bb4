package o

import android.app.Activity

/** What the web-message handler works with: the hosting screen, the broker replies go through, its resources. */
class CxpRequestHandler(val activity: Activity, val broker: MessageBroker, val resource: `R$string`)

typealias BridgeContext = CxpRequestHandler
