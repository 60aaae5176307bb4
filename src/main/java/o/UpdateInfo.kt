package o

/** The kernel update as the device checks (DeviceStateValidator) read it: forced or not, its version and its package's address ([details]). */
data class UpdateInfo(val forceUpdate: Boolean, val version: String?, val details: String?)
