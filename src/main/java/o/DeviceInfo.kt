/*
 * Captures brand, model, OS type and SDK level, defaulting to Build values.
 */
package o

import android.os.Build

data class DeviceProfile(
    val deviceBrand: String = Build.BRAND,
    val deviceModel: String = Build.MODEL,
    val osType: String? = "android",
    val osVersion: String = Build.VERSION.SDK_INT.toString(),
) {
    /**
     * Prints under the name Device; a null osType shows as null.
     */
    override fun toString(): String =
        "Device(deviceBrand=$deviceBrand, deviceModel=$deviceModel, osType=$osType, osVersion=$osVersion)"
}
