/*
 * Declares access to device info, the account, a device id, and ready and enabled state.
 */
package core

internal interface DeviceSession {

    fun deviceInfo(): DeviceInfo2

    fun account(): AccountPicker

    fun deviceId(): String

    fun isReady(): Boolean

    suspend fun isEnabled(): Boolean
}
