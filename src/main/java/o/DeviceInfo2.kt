/*
 * Holds device description strings; only kernel version is private and shown solely through
 * toString output.
 */
package o

data class DeviceInfo2(
    var manufacture: String,
    var brand: String,
    var model: String,
    var version: String,
    private var kernelVersion: String,
) {

    override fun toString(): String {
        return "DeviceInfo(manufacture=$manufacture, brand=$brand, model=$model, version=$version, " +
                "kernelVersion=$kernelVersion)"
    }
}
