package o

import com.sylatix.compass.kernel.core.notification.NotificationType

/**
 * The kernel's notifications (NotificationHelper posts them): deactivation, service status, kernel
 * update, log-upload outcome, and the foreground notification of long data work. The workers and
 * receivers reach the same notifications under the names of [KernelNotificationManager]'s members
 * further down, each handing on to the notification it posts.
 */
interface KernelNotifier {
    fun showDeactivateNotification()

    fun showKernelServiceStatus()

    fun cancelKernelServiceStatus()

    fun showKernelUpdateStatus(canSkip: Boolean, isInstall: Boolean)

    fun showUploadLogFileSuccess(token: String)

    fun showUploadLogFileFailure(partialSuccess: Boolean)

    fun createDataNotification(type: NotificationType): ForegroundNotificationInfo

    /** The foreground notification of a data worker of [type]. */
    fun createNotification(type: NotificationType): ForegroundNotificationInfo = createDataNotification(type)

    /** The device was found compromised or not activated: tell the user the kernel is deactivated. */
    fun clearNotifications() = showDeactivateNotification()

    fun cancelAll() = showDeactivateNotification()

    fun reset() = showDeactivateNotification()

    fun notifyBoot() = showDeactivateNotification()

    /** The log upload sent no file: true when there was none to send, false when the first upload failed. */
    fun markUploadStatus(partialSuccess: Boolean) = showUploadLogFileFailure(partialSuccess)

    /** The log upload completed under [token], which the user keeps for assistance. */
    fun markUploadFailed(token: String) = showUploadLogFileSuccess(token)

    /** A kernel update is offered: skippable when optional, to install when already downloaded. */
    fun showCpkUpdateNotification(canSkip: Boolean, isInstall: Boolean) = showKernelUpdateStatus(canSkip, isInstall)

    /** The kernel was deactivated (device compromised or blocked): tell the user. */
    fun deactivate() = showDeactivateNotification()

    /** A forced kernel update ([url], [version]) is offered: it cannot be skipped. */
    fun startForceUpdate(url: String?, version: String?) = showKernelUpdateStatus(false, false)

    /** The device checks (DeviceStateValidator) found the device compromised or blocked: the kernel is deactivated. */
    fun notifySecurityViolation() = showDeactivateNotification()

    /** The device checks found a forced update ([version], its package's address [details]). */
    fun showForceUpdate(version: String?, details: String?) = startForceUpdate(details, version)
}
