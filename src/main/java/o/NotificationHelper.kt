/*
 * Builds and posts the kernel's user-facing notifications: device deactivation, service connected,
 * update available, log upload success or failure, and the foreground notification for data sync
 * or log upload. Each public method first calls createChannel, which registers the channel and is
 * the only place notificationManager is assigned. Until one of them has run,
 * cancelKernelServiceStatus and every notify call do nothing. Notification ids are string resource
 * ids, so a new notice of one kind replaces the previous one, and the same id is used to cancel
 * it. Update actions and the copy-token action go out as broadcasts to UploadActionReceiver and
 * UploadLogFileReceiver.
 */
package o

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.sylatix.compass.base.R
import com.sylatix.compass.kernel.auth.DeviceActivationActivity
import com.sylatix.compass.kernel.core.notification.NotificationType

import kotlin.Pair

internal class NotificationHelper(private val context: Context) : KernelNotifier {
    /**
     * Stays null until createChannel runs, which is why every use goes through a null check.
     */
    private var notificationManager: NotificationManager? = null

    override fun showDeactivateNotification() {
        // The channel's visible name is its id; the description is the separate constant.
        createChannel(DEACTIVATE, DEACTIVATE_DESC, NotificationManager.IMPORTANCE_HIGH)

        val title = context.getString(R.string.cpk_deactivate_notification_title)
        val message = String.format(context.getString(R.string.cpk_deactivate_notification_message), 151)

        val intent = Intent(context, DeviceActivationActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK drops
        // whatever task is already there so the activation screen starts fresh.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused with its extras refreshed; FLAG_IMMUTABLE stops the receiving side from altering
        // it.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = buildNotification(
            channelId = DEACTIVATE, title = title, message = message,
            showTimestamp = true, intent = pendingIntent, onlyAlertOnce = false
        ).setSmallIcon(R.drawable.ic_compass_notification_badge)

        postNotification(R.string.cpk_deactivate_notification_title, builder)
    }

    private fun createChannel(channelId: String, channelDescription: String, importance: Int) {
        // Registering an id that already exists does not create a second channel, so each show
        // method can call this every time it runs.
        val channel = NotificationChannel(channelId, channelId, importance)
        channel.description = channelDescription
        notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    override fun showKernelServiceStatus() {
        createChannel(
            KERNEL_SERVICE_STATUS, KERNEL_SERVICE_STATUS_DESC,
            NotificationManager.IMPORTANCE_DEFAULT
        )

        val title = context.getString(R.string.cpk_remote_payment_notification_title)
        val message = context.getString(R.string.cpk_service_connected)

        val builder = buildNotification(
            channelId = KERNEL_SERVICE_STATUS, title = title, message = message,
            showTimestamp = false, intent = null, onlyAlertOnce = false
        ).setSmallIcon(R.drawable.ic_compass_transaction_token)

        // This posts without the areNotificationsEnabled check that postNotification applies.
        notificationManager?.notify(R.string.cpk_service_connected, builder.build())
    }

    override fun cancelKernelServiceStatus() {
        notificationManager?.cancel(R.string.cpk_service_connected)
    }

    override fun showKernelUpdateStatus(canSkip: Boolean, isInstall: Boolean) {
        createChannel(
            KERNEL_SERVICE_UPDATE_STATUS, KERNEL_SERVICE_UPDATE_STATUS_DESC,
            NotificationManager.IMPORTANCE_HIGH
        )

        val title = context.getString(R.string.cpk_kernel_update_notification_title)
        val message = context.getString(R.string.cpk_update_is_available)

        val builder = buildNotification(
            channelId = KERNEL_SERVICE_UPDATE_STATUS, title = title, message = message,
            showTimestamp = true, intent = null, onlyAlertOnce = false
        ).setSmallIcon(R.drawable.ic_compass_notification_badge)

        // Exactly one of Install or Download is added, plus Skip when canSkip; for example canSkip
        // = true and isInstall = false gives Download and Skip.
        if (isInstall){
            builder.addAction(0, "Install", createActionIntent("Install"))
        } else {
            builder.addAction(0, "Download", createActionIntent("Download"))
        }

        if (canSkip) {
            builder.addAction(0, "Skip", createActionIntent("Skip"))
        }

        notificationManager?.notify(R.string.cpk_update_is_available, builder.build())
    }

    override fun showUploadLogFileSuccess(token: String) {
        createChannel(KERNEL_SERVICE_UPLOAD_LOG_FILE, KERNEL_SERVICE_UPLOAD_LOG_FILE_DESC,
            NotificationManager.IMPORTANCE_HIGH)

        val builder = buildNotification(
            channelId = KERNEL_SERVICE_UPLOAD_LOG_FILE, title = "Files Uploaded",
            message = "Files uploaded to server. Save the token for further assistance.",
            showTimestamp = true, intent = null, onlyAlertOnce = false
        ).setSmallIcon(R.drawable.ic_compass_notification_badge)

        // FLAG_UPDATE_CURRENT below replaces the token extra on any existing matching
        // PendingIntent, so the Copy Token button always carries the latest token.
        val intent = Intent(context, UploadLogFileReceiver::class.java)
        intent.putExtra("uploadLogFileToken", token)
        intent.action = "UploadLogFile"
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(0, "Copy Token", pendingIntent)

        postNotification(R.string.cpk_log_upload_success, builder)
    }

    override fun showUploadLogFileFailure(partialSuccess: Boolean) {
        createChannel(KERNEL_SERVICE_UPLOAD_LOG_FILE, KERNEL_SERVICE_UPLOAD_LOG_FILE_DESC,
            NotificationManager.IMPORTANCE_DEFAULT)

        val message = if (partialSuccess) {
            "Unable to upload all files. Please try again."
        } else {
            "Unable to send the files. Please try again."
        }

        val builder = buildNotification(
            channelId = KERNEL_SERVICE_UPLOAD_LOG_FILE, title = "File Upload Failed",
            message = message, showTimestamp = true, intent = null, onlyAlertOnce = false
        ).setOngoing(false)

        postNotification(R.string.cpk_log_upload_failure, builder)
    }

    /**
     * If no channel has been created yet, or the user has turned notifications off, the
     * notification is dropped without any signal to the caller.
     */
    private fun postNotification(id: Int, e: NotificationSupport.NotificationBuilder) {
        if (notificationManager != null && notificationManager!!.areNotificationsEnabled()) {
            notificationManager?.notify(id, e.build())
        }
    }

    private fun buildNotification(
        channelId: String, title: String, message: String, showTimestamp: Boolean,
        intent: PendingIntent?, onlyAlertOnce: Boolean
    ): NotificationSupport.NotificationBuilder {
        // Every notification starts as ongoing with the badge icon. Callers that need another icon
        // or a dismissible notice override it on the returned builder.
        return NotificationSupport.NotificationBuilder(context, channelId)
            .setSmallIcon(R.drawable.ic_compass_notification_badge)
            .setContentText(message)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(title)
            .setTicker(message)
            .setStyle(NotificationSupport.ExpandedTextStyle().bigText(title))
            .setStyle(NotificationSupport.ExpandedTextStyle().bigText(message))
            .setContentIntent(intent)
            .setShowWhen(showTimestamp)
            .setOngoing(true)
            .setPriority(2).setProgress(0, 0, onlyAlertOnce)
    }

    /**
     * Both types share the DATA_DOWNLOAD channel and progress id 11. The type picks only the title
     * and text, so starting one while the other runs replaces the same notification.
     */
    override fun createDataNotification(type: NotificationType): ForegroundNotificationInfo {
        return when (type) {
            NotificationType.DATA_SYNC_DOWNLOAD, NotificationType.UPLOAD_LOG_FILE -> {
                createChannel(
                    DATA_DOWNLOAD, DATA_DOWNLOAD_DESC, NotificationManager.IMPORTANCE_DEFAULT
                )

                val notificationInfo = when (type) {
                    // The first value becomes the title and the second, the subtitle, becomes the
                    // message text.
                    NotificationType.DATA_SYNC_DOWNLOAD -> Pair(DATA_SYNC_DOWNLOAD_MESSAGE,
                        DATA_SYNC_SUBTITLE)
                    NotificationType.UPLOAD_LOG_FILE -> Pair(UPLOAD_LOG_FILE_MESSAGE,
                        UPLOAD_LOG_FILE_SUBTITLE)
                }

                val builder = buildNotification(
                    channelId = DATA_DOWNLOAD, title = notificationInfo.first,
                    message = notificationInfo.second, showTimestamp = false, intent = null,
                    onlyAlertOnce = true
                )

                // The notification is built but not posted here; the caller receives it inside
                // ForegroundNotificationInfo.
                val notification = builder.build()

                // On Android 12 (S) and later the info also carries FOREGROUND_SERVICE_IMMEDIATE;
                // earlier versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ForegroundNotificationInfo(NOTIFICATION_PROGRESS_ID, notification, FOREGROUND_SERVICE_IMMEDIATE)
                } else {
                    ForegroundNotificationInfo(NOTIFICATION_PROGRESS_ID, notification)
                }
            }
        }
    }

    /**
     * Every button shares request code 0, but the intent action differs, so Install, Download and
     * Skip each keep a separate PendingIntent rather than overwriting one another.
     */
    private fun createActionIntent(action: String): PendingIntent {
        val intent = Intent(context, UploadActionReceiver::class.java)
        intent.action = action

        return PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val DATA_DOWNLOAD = "dataDownload"
        private const val DATA_DOWNLOAD_DESC = "dataDownloadDesc"

        private const val DATA_SYNC_SUBTITLE = "Please do not disconnect from the network"
        private const val DATA_SYNC_DOWNLOAD_MESSAGE = "Update in Progress"

        private const val DEACTIVATE = "deactivate"
        private const val DEACTIVATE_DESC = "deactivateDesc"

        private const val KERNEL_SERVICE_STATUS = "kernelServiceStatus"
        private const val KERNEL_SERVICE_STATUS_DESC = "kernelServiceStatusDesc"

        private const val KERNEL_SERVICE_UPDATE_STATUS = "kernelServiceUpdateStatus"
        private const val KERNEL_SERVICE_UPDATE_STATUS_DESC = "kernelServiceUpdateStatusDesc"

        private const val KERNEL_SERVICE_UPLOAD_LOG_FILE = "kernelServiceUploadLogFile"
        private const val KERNEL_SERVICE_UPLOAD_LOG_FILE_DESC = "kernelServiceUploadLogFileDesc"

        private const val UPLOAD_LOG_FILE_SUBTITLE = "Please do not disconnect from the network"
        private const val UPLOAD_LOG_FILE_MESSAGE = "Uploading Files"

        private const val NOTIFICATION_PROGRESS_ID = 11
        private const val FOREGROUND_SERVICE_IMMEDIATE = 1
    }
}
