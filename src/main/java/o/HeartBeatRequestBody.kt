/*
 * Holds the device alias and kernel version sent with a heartbeat; the public one-argument
 * constructor fills in a fixed kernel version, while the no-argument one leaves both fields null.
 */
package o

class HeartBeatRequestBody {
    internal var aliasDeviceId: String? = null
    internal var kernelVersion: String? = null

    /**
     * Delegates to the private constructor with the fixed kernel version, so callers of this
     * constructor supply only the alias.
     */
    constructor(aliasDeviceId: String) : this(aliasDeviceId, "2.6.6") {}

    private constructor(aliasDeviceId: String, kernelVersion: String) {
        this.aliasDeviceId = aliasDeviceId
        this.kernelVersion = kernelVersion
    }

    constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeartBeatRequestBody) return false

        if (aliasDeviceId != other.aliasDeviceId) return false
        if (kernelVersion != other.kernelVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = aliasDeviceId!!.hashCode()
        result = 31 * result + kernelVersion!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeartBeatRequestBody(aliasDeviceId=$aliasDeviceId, kernelVersion=$kernelVersion)"
    }
}
