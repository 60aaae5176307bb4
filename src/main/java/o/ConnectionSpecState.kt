/*
 * Holds connection specs with a next index starting at zero and both allow flags initially false.
 */
package o

import okhttp3.ConnectionSpec

class ConnectionSpecState(
    @JvmField internal val connectionSpecs: List<ConnectionSpec>
) {
    @JvmField
    internal var nextIndex = 0

    @JvmField
    internal var isFallbackAllowed = false

    @JvmField
    internal var isCleartextAllowed = false
}
