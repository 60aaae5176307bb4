/*
 * Defines an extension point for per-call listeners on okhttp calls: a Factory builds one
 * CallListener for each NetworkCall, and the companion offers a shared instance plus static hooks
 * keyed by call, address, proxy, connection, domain, URL, request, response or IOException. Every
 * companion method shown has an empty body, so calling any of them has no effect and returns
 * nothing. CallListener declares no abstract members, so an empty anonymous subclass is enough to
 * create one.
 */
package app

import okhttp3.Call as NetworkCall
import okhttp3.Connection as NetworkConnection
import okhttp3.HttpUrl as NetworkUrl
import okhttp3.Request as NetworkRequest
import okhttp3.Response as NetworkResponse

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

public abstract class CallListener {
    /**
     * Supplies a listener per call; being a fun interface, a lambda that takes the call can stand
     * in for it.
     */
    public fun interface Factory {
        public fun create(call: NetworkCall): CallListener
    }

    public companion object {
        @JvmField
        public val instance: CallListener = object : CallListener() {}

        @JvmStatic
        fun checkCallStart(call: NetworkCall?) {}

        @JvmStatic
        fun checkCallEnd(call: NetworkCall?) {}

        @JvmStatic
        fun checkCall(call: NetworkCall?) {}

        @JvmStatic
        fun checkIoe(call: NetworkCall?, ioe: IOException) {}

        @JvmStatic
        fun checkCallAddressProxy(call: NetworkCall, inetSocketAddress: InetSocketAddress, proxy: Proxy) {}

        @JvmStatic
        fun checkCallAddressProxyIoe(call: NetworkCall, inetSocketAddress: InetSocketAddress, proxy: Proxy, ioe: IOException?) {}

        @JvmStatic
        fun checkCallAddressProxyOnly(call: NetworkCall, inetSocketAddress: InetSocketAddress, proxy: Proxy) {}

        @JvmStatic
        fun checkCallConnection(call: NetworkCall, connection: NetworkConnection) {}

        @JvmStatic
        fun verifyCallConnection(call: NetworkCall, connection: NetworkConnection) {}

        @JvmStatic
        fun checkCallDomainInetAddresses(call: NetworkCall, domainName: String, inetAddressList: List<InetAddress>) {}

        @JvmStatic
        fun checkCallDomain(call: NetworkCall, domainName: String) {}

        @JvmStatic
        fun checkCallUrlProxies(call: NetworkCall, url: NetworkUrl, proxies: List<Proxy>) {}

        @JvmStatic
        fun checkCallUrl(call: NetworkCall, url: NetworkUrl) {}

        @JvmStatic
        fun checkCallOnly(call: NetworkCall) {}

        @JvmStatic
        fun verifyCall(call: NetworkCall) {}

        @JvmStatic
        fun checkCallIoe(call: NetworkCall, ioe: IOException) {}

        @JvmStatic
        fun checkCallRequest(call: NetworkCall, request: NetworkRequest) {}

        @JvmStatic
        fun ensureCall(call: NetworkCall) {}

        @JvmStatic
        fun validateCall(call: NetworkCall) {}

        @JvmStatic
        fun confirmCall(call: NetworkCall) {}

        @JvmStatic
        fun checkCallResponseOnly(call: NetworkCall, response: NetworkResponse) {}

        @JvmStatic
        fun checkCallIoeOnly(call: NetworkCall, ioe: IOException) {}

        @JvmStatic
        fun expectCall(call: NetworkCall) {}

        @JvmStatic
        fun verifyCallResponse(call: NetworkCall, response: NetworkResponse) {}

        @JvmStatic
        fun guardCall(call: NetworkCall) {}

        @JvmStatic
        fun inspectCall(call: NetworkCall) {}

        @JvmStatic
        fun checkCallCacheHit(call: NetworkCall, response: NetworkResponse) {}

        @JvmStatic
        fun checkCallCacheConditionalHit(call: NetworkCall, cachedResponse: NetworkResponse) {}

        @JvmStatic
        fun requireCall(call: NetworkCall) {}
    }
}
